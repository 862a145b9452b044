/*
 * Holds three inner comparators over ModelChild, each ordering by a single field; any of them can
 * be passed to GroupBySorter.SorterForNum to build a multi-key order.
 */
package mvk.sc.csasrghiae.manager.sort;

import java.util.Comparator;

import mvk.sc.csasrghiae.model.ModelChild;

public class SortBy {
    // For Num
    public class SortByNum implements Comparator<ModelChild> {
        @Override
        public int compare(ModelChild fChild, ModelChild sChild) {
            // Orders num as text, so "10" sorts before "9"; both children need a non-null num.
            return fChild.getNum().compareTo(sChild.getNum());
        }
    }

    public class SortByTypeNum implements Comparator<ModelChild> {
        @Override
        public int compare(ModelChild fChild, ModelChild sChild) {
            return fChild.getType().compareTo(sChild.getType());
        }
    }

    // For type
    public class SortByContentType implements Comparator<ModelChild> {
        @Override
        public int compare(ModelChild fChild, ModelChild sChild) {
            return (fChild.getTypeContent() - sChild.getTypeContent());
        }
    }
}
