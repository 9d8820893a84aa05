/*
 * Stand-in for Play services' PendingResult: a result that is delivered later.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    public abstract R await();

    public abstract R await(long time, TimeUnit unit);

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract void setResultCallback(ResultCallback<? super R> callback);

    public abstract void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit);
}
