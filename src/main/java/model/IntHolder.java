/*
 * Wraps one mutable int so the value can be changed through a shared object reference.
 */
package model;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
