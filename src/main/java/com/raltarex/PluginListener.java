package com.raltarex;

/**
 * Has no methods. PluginManager only holds one reference of this type.
 */
public interface PluginListener {
}
