package app.events;

import app.widget.WidgetDataStore;

import Nd.c_2;

public final class ClearStepContinuation extends c_2 {
  public final WidgetDataStore owner;
  public WidgetDataStore database;
  public int label;
  public Object result;

  public ClearStepContinuation(WidgetDataStore owner, c_2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    return owner.loadSelectedItemTitle(this);
  }
}
