package mvk.sc.csasrghiae.model;

/**
 * One bank of the bank list.
 */
public class ModelBank {
    /**
     * Text shown for this bank; null until setName is called.
     */
    private String name;

    public ModelBank() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
