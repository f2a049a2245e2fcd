/*
 * Counts references per item next to immutable snapshots of the item list and the distinct-item
 * set. Under lock, changes swap in new snapshots rather than mutating old ones, so readers iterate
 * a stable copy.
 */
package app.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RefCountedList<T> implements Iterable<T>{

    public Set<T> uniqueItems = Collections.emptySet();
    public List<T> items = Collections.emptyList();
    public final Object lock = new Object();
    public final HashMap<T, Integer> counts = new HashMap<>();

    /**
     * Returns 0 for an item that has no count.
     */
    public final int getCount(T item){
        synchronized(lock){
            return counts.containsKey(item) ? counts.get(item) : 0;
        }
    }

    /**
     * Unknown items are ignored. Otherwise one occurrence leaves items, and the item leaves counts
     * and uniqueItems only at count 1; a count of 2 drops to 1 and the item stays unique.
     */
    public final void decrement(T item){
        synchronized(lock){
            Integer count = counts.get(item);

            if(count != null){
                ArrayList<T> newList = new ArrayList<>(items);
                newList.remove(item);
                items = Collections.unmodifiableList(newList);

                if(count == 1){
                    counts.remove(item);
                    Set<T> newSet = new HashSet<>(uniqueItems);
                    newSet.remove(item);
                    uniqueItems = Collections.unmodifiableSet(newSet);
                }
                else{
                    counts.put(item, count - 1);
                }
            }
        }
    }

    @Override
    public final Iterator<T> iterator(){
        synchronized(lock){
            // Later changes replace items instead of editing it, so this iterator is unaffected by
            // decrement.
            return items.iterator();
        }
    }

}
