/*
 * Empty marker posted on the default EventBus when an ad flow ends, is skipped or fails to load.
 */
package com.selredex.meihua.ad;

public class AdCloseEvent {
}
