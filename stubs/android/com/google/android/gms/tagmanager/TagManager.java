/*
 * Stand-in for Google Tag Manager (play-services-tagmanager), which no registry serves.
 * Only the members the app calls. The container is the app's bundled default container: there is
 * no download, and the pushed analytics events stay in the local DataLayer.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public class TagManager {

    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();
    private boolean verbose;

    private TagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enable) {
        verbose = enable;
    }

    /**
     * Loads the default container bundled as the raw resource; the result is delivered on the
     * main thread.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(final String containerId, int defaultContainerResourceId) {
        // the raw resource must exist; reading it fails loudly otherwise
        context.getResources().openRawResource(defaultContainerResourceId);
        if (verbose) {
            Log.v("TagManager", "container " + containerId + " loaded from its default");
        }
        final ContainerHolder holder = new ContainerHolder() {
            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        };
        return new PendingResult<ContainerHolder>() {
            @Override
            public ContainerHolder await() {
                return holder;
            }

            @Override
            public ContainerHolder await(long time, TimeUnit unit) {
                return holder;
            }

            @Override
            public void cancel() {
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void setResultCallback(final ResultCallback<? super ContainerHolder> callback) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(holder));
            }

            @Override
            public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
                setResultCallback(callback);
            }
        };
    }
}
