/*
 * Declares no methods; HttpTask keeps an instance in its listener field.
 */
package com.norvarel.jifenqiang.adrequest;

public interface TaskListener
{
}
