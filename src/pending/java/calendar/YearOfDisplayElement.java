/*
 * Defines one shared Integer-valued date element named YEAR_OF_DISPLAY, bounded from 1 to 9999 and
 * padded with char code 0. Its fields are transient and isSingleton returns true. readResolve
 * swaps any deserialized copy for the static instance, so the transient fields, which
 * deserialization leaves unset, are never read from a copy.
 */
package calendar;

import java.io.ObjectStreamException;

import chrono.Element;

import format.DisplayElement;

public class YearOfDisplayElement
    extends DisplayElement {

    private static final long serialVersionUID = 1L;

    /**
     * The only instance, reached by all the getters and returned by readResolve.
     */
    public static final Element yearOfDisplay =
        new YearOfDisplayElement(
            "YEAR_OF_DISPLAY",
            (char) 0,
            1,
            9999);

    /**
     * Transient, so deserialization does not restore these; readResolve makes that harmless by
     * discarding the copy.
     */
    private final transient char paddingChar;
    private final transient Integer minimum;
    private final transient Integer maximum;

    /**
     * Protected, so only subclasses and the static field above create instances.
     */
    protected YearOfDisplayElement(
        String name,
        char c,
        int min,
        int max
    ) {
        super(name);
        this.paddingChar = c;
        // min and max are autoboxed into Integer, matching the Integer return types of getMinimum
        // and getMaximum.
        this.minimum = min;
        this.maximum = max;
    }

    @Override
    public Integer getMaximum() {
        return this.maximum;
    }

    @Override
    protected boolean isSingleton() {
        // Kept consistent with readResolve, which always yields the shared instance.
        return true;
    }

    @Override
    public boolean isTimeElement() {
        return false;
    }

    @Override
    public boolean isDateElement() {
        return true;
    }

    @Override
    public Integer getMinimum() {
        return this.minimum;
    }

    @Override
    public char getPaddingChar() {
        return this.paddingChar;
    }

    @Override
    public final Class getType() {
        return Integer.class;
    }

    /**
     * Resolves a deserialized instance to the singleton.
     *
     * @return  singleton instance
     */
    private Object readResolve() throws ObjectStreamException {
        return yearOfDisplay;
    }
}
