/*
 * Keeps a list of full entries, each with an s_sum value, and a list of half-pay entries in one
 * lazily created shared instance, and classifies a number, type and amount against them. Callers
 * load both lists through the setters before calling checkLotFull or getLotCountHaft. clear
 * empties both lists and drops them together with the shared instance.
 */
package mvk.sc.csasrghiae.singletons;

import java.util.List;

import mvk.sc.csasrghiae.Contextor;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelIOLotFull;
import mvk.sc.csasrghiae.model.ModelIOLotHaft;
import mvk.sc.csasrghiae.utils.Utils;

public class LotFullSingleton {
    /**
     * Public and static so that clear can reset it; getInstance builds a new object on first use
     * and again after each clear.
     */
    public static LotFullSingleton lotFullSingleton ;
    private List<ModelIOLotFull> dataSet ;
    private List<ModelIOLotHaft> dataHaft ;

    public static LotFullSingleton getInstance(){
        if(lotFullSingleton == null)
            lotFullSingleton = new LotFullSingleton();
        return  lotFullSingleton;
    }
    public void setLotFull(List<ModelIOLotFull> data){this.dataSet = data;}
    public List<ModelIOLotFull> getLotFull(){return this.dataSet;}

    public void setLotHaft(List<ModelIOLotHaft> dataHaft){this.dataHaft = dataHaft;}
    public List<ModelIOLotHaft> getLotHaft(){return this.dataHaft;}

    /**
     * Returns KEY_FULL, KEY_YOD_FULL, KEY_PAY_HAFT or KEY_NORMAL. The first full entry with the
     * same number and type decides when one of its branches applies; otherwise any half-pay match
     * returns KEY_PAY_HAFT. dataHaft must be set whenever dataSet is, since it is read without a
     * null check.
     */
    public int checkLotFull(String numStr, String typeStr , String valStr){
        // Without a full list nothing is checked, not even the half-pay list.
        if(dataSet == null)
            return Utils.KEY_NORMAL;
        if(valStr.length() > 0){
            AllCommand mAllCommand = new AllCommand();
            String selectZone = mAllCommand.getStringShare(Contextor.getInstance().getContext(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String lottoConvert = mAllCommand.getDataM1FromKey(Contextor.getInstance().getContext(), "m_lotto_convert");
            // The amount is rescaled only in the ZONE_LOT_TH zone, with m_lotto_convert equal to
            // "1", and for TYPE_2On or TYPE_2Down.
            if(selectZone.trim().equals(Utils.ZONE_LOT_TH) && lottoConvert.trim().equals("1") && ( String.valueOf(typeStr).trim().equals(Utils.TYPE_2On)|| String.valueOf(typeStr).trim().equals(Utils.TYPE_2Down))){
                String sLotBig5 = mAllCommand.getStringShare(Contextor.getInstance().getContext(),Utils.KEY_Lot_play_big5,"");
                String bigpay5[] = sLotBig5.split(",",-1);
                // The type string is used as an index into the comma list, so a non-numeric type
                // or a short list throws. The scale is not truncated: a rate of 300 gives
                // 1000/300 = 3.33, and an amount of 20 becomes 66.66.
                valStr = String.valueOf(1000 / Double.parseDouble(mAllCommand.replaceFormatData(bigpay5[Integer.parseInt(typeStr)]))* Double.parseDouble(mAllCommand.replaceFormatData(valStr)));
                 valStr = mAllCommand.getFormatNumListPlay(valStr);
            }
        }
        for(int a = 0; a < dataSet.size(); a++){

            if(dataSet.get(a).getPlay_number().trim().equals(numStr) && dataSet.get(a).getLot_type().trim().equals(typeStr)){
                double val = 0;
                double s_sum = 0;
                if(valStr.length() > 0)
                    val = Double.parseDouble(valStr.replace(",",""));
                if(dataSet.get(a).getS_sum().length()> 0)
                    s_sum = Double.parseDouble(dataSet.get(a).getS_sum().replace(",",""));
                // An s_sum under YOD_MIN_ENTER marks the entry full whatever the amount.
                if(s_sum < Utils.YOD_MIN_ENTER)
                    return Utils.KEY_FULL;
                else{
                    // With an s_sum of "1,500", an amount of 2000 gives KEY_YOD_FULL and 1000 goes
                    // on to the half-pay lookup. Exactly 1500 matches neither branch, so the loop
                    // moves on. An empty amount counts as 0.
                    if(val > s_sum)
                        return Utils.KEY_YOD_FULL;
                    else if(val < s_sum){
                        for(int x = 0 ; x< dataHaft.size() ; x++){
                            if(numStr.trim().equals(dataHaft.get(x).getLot_number()) && typeStr.trim().equals(dataHaft.get(x).getLot_type())){
                                return Utils.KEY_PAY_HAFT;
                            }
                        }
                    }
                }
            }
        }

        for(int x = 0 ; x< dataHaft.size() ; x++){
            if(dataHaft.get(x).getLot_number().trim().equals(numStr) && dataHaft.get(x).getLot_type().trim().equals(typeStr)){
                return Utils.KEY_PAY_HAFT;
            }
        }

        return Utils.KEY_NORMAL;
    }

    /**
     * Returns the count of the first half-pay entry with the same number and type. It returns 0
     * when none matches, the list is null or the count is not an integer.
     */
    public int getLotCountHaft(String numStr, String typeStr){
        int lot_count = 0;
        try{
            for(int x = 0 ; x< dataHaft.size() ; x++){
                if(dataHaft.get(x).getLot_number().trim().equals(numStr) && dataHaft.get(x).getLot_type().trim().equals(typeStr)){
                    lot_count = Integer.parseInt(dataHaft.get(x).getLot_count());
                    break ;
                }
            }
        }catch (Exception e){
            lot_count = 0;
        }
        return lot_count;
    }

    /**
     * The setters keep the caller's list objects, so clearing them here empties them for any other
     * holder too. Nulling the static field makes the next getInstance build a new object; a
     * reference still held to this one sees null lists.
     */
    public void clear(){
        if(dataSet != null){
            if(dataSet.size() > 0)
                dataSet.clear();
        }

        if(dataHaft != null){
            if(dataHaft.size() > 0)
                dataHaft.clear();
        }
        dataSet = null;
        dataHaft = null;
        if(lotFullSingleton != null)
            lotFullSingleton = null;
    }
}
