/*
 * Unit of map work that reports an int type and can be executed.
 */
package app.maps;

public interface MapViewTask {
  int getType();

  void execute();
}
