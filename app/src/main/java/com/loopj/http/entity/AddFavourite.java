/*
 * Response entity whose result field reuses FavouriteState's nested FavouriteResult type.
 */
package com.loopj.http.entity;

public class AddFavourite extends BaseEntity {

    private FavouriteState.FavouriteResult result;

    public FavouriteState.FavouriteResult getResult() {
        return result;
    }

    public void setResult(FavouriteState.FavouriteResult result) {
        this.result = result;
    }
}
