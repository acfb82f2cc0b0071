/*
 * Empty interface with no methods. Implementing it adds only a type, with no behavior.
 */
package com.welrolix.app.dianpin;

public interface MarkerOne {
    
}
