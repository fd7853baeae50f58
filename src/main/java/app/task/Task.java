/*
 * Generic unit of work whose execute call returns a result of type TResult.
 */
package app.task;

public interface Task<TResult>
{
    public TResult execute();
}
