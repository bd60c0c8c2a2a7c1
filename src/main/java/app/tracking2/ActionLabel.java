/*
 * Maps three action constants to the human-readable label strings returned by getLabel.
 */
package app.tracking2;

public enum ActionLabel {
    AddToList("Add to List"),
    AddToCart("Add to Cart"),
    CardBody("Card Body");

    private final String label;

    ActionLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
