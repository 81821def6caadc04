package kd.scm.bid.common.enums;

/**
 * Status of a my-tender record and of its sections. A field set to a constant reads back with
 * getString as the constant's value.
 */
public enum MyTenderStatus {
    PRETENDERED("A"), TENDERED("B"), UNTENDERED("C");

    private final String value;

    MyTenderStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
