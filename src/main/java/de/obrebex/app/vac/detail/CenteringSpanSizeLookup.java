/*
 * Gives each cell of a RecyclerView grid a span width, so full rows hold maxNumberOfColumns items
 * and the shorter last row shares the whole width among its fewer items. setItemCount recomputes
 * where that last row starts and has to be called again whenever the item count changes.
 */
package de.obrebex.app.vac.detail;

import androidx.recyclerview.widget.GridLayoutManager;

public class CenteringSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final int maxNumberOfColumns;
    private final int numberOfSpans;
    private int itemCount;
    private int firstPositionInLastRow;

    /**
     * @param itemCount          pass number of items
     * @param maxNumberOfColumns maximum number of items per row
     * @param numberOfSpans      pass number of spans used by [GridLayoutManager]
     */
    public CenteringSpanSizeLookup(int itemCount, int maxNumberOfColumns, int numberOfSpans) {
        this.maxNumberOfColumns = maxNumberOfColumns;
        setItemCount(itemCount);
        this.numberOfSpans = numberOfSpans;
    }

    @Override
    public int getSpanSize(int position) {
        int maxColumns = maxNumberOfColumns;

        if (position >= firstPositionInLastRow) {
            maxColumns = itemCount % maxNumberOfColumns;
        }

        // Example with 6 spans, 3 columns and 4 items: positions 0 to 2 get 2 spans each, and
        // position 3 gets 6 spans. The zero guard covers a remainder of 0.
        return numberOfSpans / (maxColumns == 0 ? 1 : maxColumns);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;

        int numberOfMaxColumnRows = itemCount / maxNumberOfColumns;
        firstPositionInLastRow = maxNumberOfColumns * numberOfMaxColumnRows;
    }
}
