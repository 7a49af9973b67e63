package com.sydalix.shaadstutus.statuscollection.Utilities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs on every scroll step, so isLoading() must become true as soon as loadMoreItems() starts, or
 * one page is requested repeatedly.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    //total number of pages
    public abstract int getTotalPageCount();

    //check adapter isloading if other api request is going on is yes then wo won't calling next load
    public abstract boolean isLoading();

    //check in adapter to last page as per item count
    public abstract boolean isLastPage();

    //where we will call next page load api
    protected abstract void loadMoreItems();


    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //call items from adapter
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // This is -1 when nothing is laid out, which the >= 0 test rejects. Example: 6 visible
        // from position 14 of 20 items gives 6 + 14 >= 20, so loading starts.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        //If user isn't currently loading/reloading more items and Not last page
        if (!isLoading() && !isLastPage()) {

            //check we reach at end of list for try to load api and we have more data on api
            if ((visibleItemCount + firstVisibleItemPosition) >=
                    totalItemCount && firstVisibleItemPosition >= 0) {
                //call load more items from separate function
                loadMoreItems();
            }
        }
    }
}
