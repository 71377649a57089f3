/*
 * One page of results: a list of items plus a flag saying whether more pages follow.
 */
package app.model;

import java.util.List;

public class ItemPage<Data> {
    private Boolean hasMore;
    private List<Data> items;

    public ItemPage(boolean hasMore,List<Data> data){
        this.hasMore = hasMore;
        this.items=data;
    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    public int count(){
        if(items==null){
            return 0;
        }
        return items.size();
    }

    public List<Data> getItems() {
        return items;
    }

    /**
     * Never null, because the only constructor sets it from a primitive boolean.
     */
    public Boolean getHasMore() {
        return hasMore;
    }

}
