/*
 * Response entity holding a favourite result. The result combines an int is_favorite flag with a
 * FavouriteInfo that carries an id. AddFavourite reuses the nested FavouriteResult. Both nested
 * types implement Serializable, so they work with Java serialization.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class FavouriteState extends BaseEntity {

    private FavouriteResult result;

    public FavouriteResult getResult() {
        return result;
    }

    public void setResult(FavouriteResult result) {
        this.result = result;
    }

    public static class FavouriteResult implements Serializable{

        private FavouriteInfo favorite_info;

        /**
         * This is an int rather than a boolean, and it stays 0 until set.
         */
        private int is_favorite;

        public FavouriteInfo getFavorite_info() {
            return favorite_info;
        }

        public void setFavorite_info(FavouriteInfo favorite_info) {
            this.favorite_info = favorite_info;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

    }

    public static class FavouriteInfo implements Serializable{

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
