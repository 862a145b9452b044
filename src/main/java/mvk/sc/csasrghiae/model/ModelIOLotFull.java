package mvk.sc.csasrghiae.model;

/**
 * One number of the lot-full list: play number, lot type, the amount still open (s_sum),
 * the lock flag and the round (lot_rob, absent on some entries).
 */
public class ModelIOLotFull {
    /**
     * These are plain strings with no defaults, so any field stays null if the entry lacks it.
     */
    private String play_number;
    private String lot_type;
    /**
     * Held as text, so parse it before comparing or summing; compared as strings, "9" sorts after
     * "10".
     */
    private String s_sum;
    private String s_lock;
    /**
     * Can be null because lot_rob is absent on some entries, so check it before use.
     */
    private String lot_rob;

    public ModelIOLotFull() {
    }

    public String getPlay_number() {
        return play_number;
    }

    public void setPlay_number(String play_number) {
        this.play_number = play_number;
    }

    public String getLot_type() {
        return lot_type;
    }

    public void setLot_type(String lot_type) {
        this.lot_type = lot_type;
    }

    public String getS_sum() {
        return s_sum;
    }

    public void setS_sum(String s_sum) {
        this.s_sum = s_sum;
    }

    public String getS_lock() {
        return s_lock;
    }

    public void setS_lock(String s_lock) {
        this.s_lock = s_lock;
    }

    public String getLot_rob() {
        return lot_rob;
    }

    public void setLot_rob(String lot_rob) {
        this.lot_rob = lot_rob;
    }
}
