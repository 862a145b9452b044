/*
 * Maps a screen page, a play kind numbered 1 to 3 and the length of the entered number to one of
 * the Utils lot type strings, through a lazily created shared instance. Each page accepts its own
 * set of lengths. Any page, kind or length outside those sets yields an empty string, which
 * callers receive in place of a type.
 */
package mvk.sc.csasrghiae.singletons;

import mvk.sc.csasrghiae.utils.Utils;

public class TypeLotSingleton {
    public static TypeLotSingleton typeLotSingleton;

    public static TypeLotSingleton getInstance(){
        if(typeLotSingleton == null)
            typeLotSingleton = new TypeLotSingleton();
        return typeLotSingleton;
    }

    /**
     * Only numStr.length() is checked, not the characters, so "0" counts as one digit. For
     * example, the fast page with kind 3 and "123" returns TYPE_3Tod, while the two-digit page
     * with kind 1 and "123" returns "".
     */
    public String getLotTypeByNum(int page_id, String numStr,int type_id){
        if(page_id == Utils.KEY_PAGE_FAST){
            // On the fast page, kind 1 takes one to four digits.
            switch(type_id){
                case 1:
                    if(numStr.length() == 1){
                        return Utils.TYPE_RunOn;
                    }else if(numStr.length() == 2){
                        return Utils.TYPE_2On;
                    }else if(numStr.length() == 3){
                        return Utils.TYPE_3On;
                    }else if(numStr.length() == 4){
                        return Utils.TYPE_4On;
                    }else{
                        return "";
                    }
                // Kind 2 on the fast page stops at three digits, so a four-digit number returns
                // "".
                case 2:
                    if(numStr.length() == 1){
                        return Utils.TYPE_RunDown;
                    }else if(numStr.length() == 2){
                        return Utils.TYPE_2Down;
                    }else if(numStr.length() == 3){
                        return Utils.TYPE_3Down;
                    }else
                        return "";
                // Kind 3 needs at least two digits; a single digit returns "".
                case 3:
                    if(numStr.length() == 2){
                        return Utils.TYPE_2in3;
                    }else if(numStr.length() == 3){
                        return Utils.TYPE_3Tod;
                    }else if(numStr.length() == 4){
                        return Utils.TYPE_4Tod;
                    }else
                        return "";
            }
        }else if(page_id == Utils.KEY_PAGE_3N){
            // On the KEY_PAGE_3N page, kind 1 takes one to three digits and kinds 2 and 3 take
            // only three, each giving a First type.
            switch(type_id){
                case 1:
                    if(numStr.length() == 1){
                        return Utils.TYPE_RunFirstOn;
                    }else if(numStr.length() == 2){
                        return Utils.TYPE_2FirstOn;
                    }else if(numStr.length() == 3){
                        return Utils.TYPE_3FirstOn;
                    }
                    else{
                        return "";
                    }
                case 2:
                    if(numStr.length() == 3){
                        return Utils.TYPE_3FirstDown;
                    }else
                        return "";
                case 3:
                    if(numStr.length() == 3){
                        return Utils.TYPE_3FirstTod;
                    }else
                        return "";
            }
        }else if(page_id == Utils.KEY_PAGE_TWO){
            // The KEY_PAGE_TWO page caps kinds 1 and 2 at two digits, while kind 3 still maps
            // three digits to TYPE_3Tod.
            switch(type_id){
                case 1:
                    if(numStr.length() == 1){
                        return Utils.TYPE_RunOn;
                    }else if(numStr.length() == 2){
                        return Utils.TYPE_2On;
                    }else{
                        return "";
                    }
                case 2:
                    if(numStr.length() == 1){
                        return Utils.TYPE_RunDown;
                    }else if(numStr.length() == 2){
                        return Utils.TYPE_2Down;
                    }else
                        return "";
                case 3:
                    if(numStr.length() == 2){
                        return Utils.TYPE_2in3;
                    }else if(numStr.length() == 3){
                        return Utils.TYPE_3Tod;
                    }else
                        return "";
            }
        }else if(page_id == Utils.KEY_PAGE_FAST){
            switch(type_id){
                case 1:
                    if(numStr.length() == 1){
                        return Utils.TYPE_RunOn;
                    }else if(numStr.length() == 2){
                        return Utils.TYPE_2On;
                    }else if(numStr.length() == 3){
                        return Utils.TYPE_3On;
                    }else if(numStr.length() == 4){
                        return Utils.TYPE_4On;
                    }else{
                        return "";
                    }
                case 2:
                    if(numStr.length() == 1){
                        return Utils.TYPE_RunDown;
                    }else if(numStr.length() == 2){
                        return Utils.TYPE_2Down;
                    }else if(numStr.length() == 3){
                        return Utils.TYPE_3Down;
                    }else
                        return "";
                case 3:
                    if(numStr.length() == 2){
                        return Utils.TYPE_2in3;
                    }else if(numStr.length() == 3){
                        return Utils.TYPE_3Tod;
                    }else if(numStr.length() == 4){
                        return Utils.TYPE_4Tod;
                    }else
                        return "";
            }
        }
        // Reached for an unknown page or a kind other than 1 to 3, since a switch with no matching
        // case falls through to here.
        return "";
    }
}
