/*
 * Holds the CategoryActivity for its presenter and hands the same reference back through getActivity.
 */
package host;

import com.jalsavan.tikbitz.main.category.CategoryActivity;

public class CategoryHost {

    private CategoryActivity activity;

    public CategoryHost(CategoryActivity activity) {
        this.activity = activity;
    }

    public CategoryActivity getActivity() {
        return activity;
    }
}
