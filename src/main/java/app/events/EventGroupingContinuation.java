/*
 * Re-enters WidgetDataStore.loadEventsForDays after a suspension. It stores the result, sets the
 * sign bit of label, and calls again with null, 0L, 0L, 0L, null and itself. The other fields hold
 * collections, iterators, an Event, start and end times, a SimpleDateFormat and a count next to
 * the label.
 */
package app.events;

import app.widget.WidgetDataStore;

import com.synotec.presents.data.model.Event;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventGroupingContinuation extends ContinuationImpl {
  public final WidgetDataStore owner;
  public Object result;
  public int label;
  public WidgetDataStore database;
  public Collection events;
  public Iterator eventIterator;
  public Event event;
  public long startTime;
  public long endTime;
  public Collection pendingEvents;
  public Iterator groupIterator;
  public Collection groupedEvents;
  public SimpleDateFormat dateFormat;
  public long count;

  public EventGroupingContinuation(WidgetDataStore owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    return owner.loadEventsForDays(null, 0L, 0L, 0L, null, this);
  }
}
