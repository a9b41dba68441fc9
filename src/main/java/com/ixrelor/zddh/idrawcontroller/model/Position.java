/*
 * An immutable point with X, Y and Z as boxed Doubles; the shift arithmetic in GrblLink unboxes
 * them, so each must be non-null there.
 */
package com.ixrelor.zddh.idrawcontroller.model;

/**
 * A point in the machine's coordinates, as GRBL reports it.
 */
public class Position {
    /**
     * Stays as it was constructed, since every field is final and no setter exists.
     */
    private final Double cordX;
    private final Double cordY;
    private final Double cordZ;

    public Position(Double cordX, Double cordY, Double cordZ) {
        this.cordX = cordX;
        this.cordY = cordY;
        this.cordZ = cordZ;
    }

    public Double getCordX() {
        return cordX;
    }

    public Double getCordY() {
        return cordY;
    }

    public Double getCordZ() {
        return cordZ;
    }
}
