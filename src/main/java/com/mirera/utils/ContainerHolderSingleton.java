package com.mirera.utils;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Holds the Tag Manager container that MainActivity loads; TagManagerUtils pushes events only once
 * it is set.
 */
public class ContainerHolderSingleton {

    private static ContainerHolder containerHolder;

    private ContainerHolderSingleton() {
    }

    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder holder) {
        containerHolder = holder;
    }
}
