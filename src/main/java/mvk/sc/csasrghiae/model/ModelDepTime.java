package mvk.sc.csasrghiae.model;

/**
 * One entry of the deposit time list.
 */
public class ModelDepTime {
    /**
     * Text shown for this entry; null until setName is called.
     */
    private String name;

    public ModelDepTime() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
