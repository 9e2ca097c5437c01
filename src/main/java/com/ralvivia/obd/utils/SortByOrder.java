/*
 * Orders HomeCarModel items by ascending getOrder(); for example, orders 3 and 1 give 2, so the
 * item with order 1 sorts first.
 */
package com.ralvivia.obd.utils;

import com.ralvivia.obd.models.HomeCarModel;

import java.util.Comparator;

public class SortByOrder implements Comparator<HomeCarModel> {
    @Override
    public int compare(HomeCarModel model1, HomeCarModel model2) {
        return model1.getOrder()-model2.getOrder();
    }
}
