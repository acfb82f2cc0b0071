/*
 * Empty type for the callback stored by JiFenQiangSDK.getServiceData.
 */
package com.norvarel.jifenqiang;

public interface ServiceCallback {
}
