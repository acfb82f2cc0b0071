/*
 * Serializable pair of a display name and a phone number for one contact.
 */
package com.welrolix.app.call;

import java.io.Serializable;

public final class ContactItem implements Serializable {

    public String displayName;  // 显示名称
    public String phone; // 手机

}
