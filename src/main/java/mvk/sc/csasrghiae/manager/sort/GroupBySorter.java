/*
 * Combines several ModelChild comparators into one, so a sort falls back to later keys when
 * earlier ones tie. SorterForNum is an inner class, so it is built through a GroupBySorter
 * instance.
 */
package mvk.sc.csasrghiae.manager.sort;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import mvk.sc.csasrghiae.model.ModelChild;

public class GroupBySorter {

    public class SorterForNum implements Comparator<ModelChild> {

        private List<Comparator<ModelChild>> listComparators;

        @SafeVarargs
        public SorterForNum(Comparator<ModelChild>... comparators) {
            this.listComparators = Arrays.asList(comparators);
        }

        // Applies the comparators in order; the first non-zero result wins
        @Override
        public int compare(ModelChild child1, ModelChild child2) {
            for (Comparator<ModelChild> comparator : listComparators) {
                int result = comparator.compare(child1, child2);
                if (result != 0) {
                    return result;
                }
            }
            // Reached when every comparator ties, or when none were passed in, so the two children
            // count as equal.
            return 0;
        }

    }
}
