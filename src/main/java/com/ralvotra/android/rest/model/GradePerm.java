package com.ralvotra.android.rest.model;

import java.io.Serializable;

/**
 * What the signed-in user may do with the grade terms of a board. Serializable as part of
 * BoardModel.
 */
public class GradePerm implements Serializable {

    private boolean add;
    private boolean delete;

    public boolean isAdd() {
        return add;
    }

    public boolean isDelete() {
        return delete;
    }
}
