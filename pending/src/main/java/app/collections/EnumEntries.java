package app.collections;

import java.util.List;

public interface EnumEntries<E> extends List<E>, Vd.a_2 {
}
