/*
 * Empty public class whose only member is a no-argument constructor.
 */
package com.ixrelor.zddh.idrawcontroller;

public class DataBindingInfo {

    public DataBindingInfo() {
    }
}
