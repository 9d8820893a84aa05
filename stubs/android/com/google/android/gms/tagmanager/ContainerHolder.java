/*
 * Stand-in for Google Tag Manager's ContainerHolder (play-services-tagmanager, served by no
 * registry): the loaded container of a container id.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
}
