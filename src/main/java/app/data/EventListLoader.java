/*
 * Loads up to a given number of event rows from the repository's event queries in a coroutine and
 * converts them to Event models. invoke creates a fresh loader for the caller's continuation and
 * runs invokeSuspend, which queries and maps in one pass without suspending.
 */
package app.data;

import adapters.CursorMapper;

import com.synotec.presents.data.model.Event;
import com.synotec.presents.data.model.EventMappersKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sql.EventRowFactory;
import sql.EventsTableQueries;
import sql.SelectEventsQuery;

import tables.EventRow;

public final class EventListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventRepository this$0;
    public final int $limit;

    public EventListLoader(EventRepository n_, int limit, Continuation continuation) {
        super(2, continuation);
        this.this$0 = n_;
        this.$limit = limit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EventListLoader(this.this$0, this.$limit, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EventListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        EventsTableQueries query = this.this$0.eventQueries;
        // The int limit is widened and boxed because the select query takes a Long.
        long limit = this.$limit;
        Long boxedLimit = new Long(limit);
        EventRowFactory rowFactory = new EventRowFactory(1);
        ArrayList rows = (ArrayList) new SelectEventsQuery(query, boxedLimit, new CursorMapper(12, rowFactory)).executeAsList();
        ArrayList arrayList = new ArrayList<>();
        // Rows that mapToEvent turns into null are dropped, so the list can be shorter than the
        // limit and never holds nulls. For example, 10 rows with 2 unmappable ones give 8 events.
        for (EventRow row : (ArrayList<EventRow>) rows) {
            Event event = EventMappersKt.mapToEvent(row);
            if (event != null) {
                arrayList.add(event);
            }
        }
        return arrayList;
    }
}
