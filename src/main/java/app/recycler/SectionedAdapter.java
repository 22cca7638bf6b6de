/*
 * Presents three lists as one contiguous RecyclerView sequence: positions run through
 * primaryItems, then secondaryItems, then tertiaryItems, and the item count is the sum of their
 * sizes.
 */
package app.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder, VM, LM extends LinearLayoutManager>
        extends RecyclerView.Adapter<VH>
{
    public List<VM> primaryItems = new ArrayList<>();
    public List<VM> secondaryItems = new ArrayList<>();
    public List<VM> tertiaryItems = new ArrayList<>();

    public SectionedAdapter(LM layoutManager) {
    }

    /**
     * Maps a flat position to a section by subtracting each earlier section's size; with sizes 2,
     * 3 and 1, position 4 becomes index 2 of secondaryItems.
     */
    public VM getItem(int position) {
        VM returnItem = null;
        if(position < 0) {
            return returnItem;
        }

        // A position equal to the total passes this check, then matches no section, so it also
        // yields null.
        if(position > primaryItems.size() + secondaryItems.size() + tertiaryItems.size()) {
            return returnItem;
        }

        if(primaryItems.size() > position) {
            returnItem = primaryItems.get(position);
        } else {
            position = position - primaryItems.size();
            if(secondaryItems.size() > position) {
                returnItem = secondaryItems.get(position);
            } else {
                position = position - secondaryItems.size();
                if(tertiaryItems.size() > position) {
                    returnItem = tertiaryItems.get(position);
                }
            }
        }
        return returnItem;
    }

    @Override
    public int getItemCount() {
        return primaryItems.size() + secondaryItems.size() + tertiaryItems.size();
    }
}
