/*
 * Builds the text screen's objects from its activity: the view, and a presenter over a
 * TextActivityHolder, that view and a new CompositeDisposable.
 */
package di;

import com.jalsavan.tikbitz.text.TextActivity;
import com.jalsavan.tikbitz.text.core.TextAddPresenter;
import com.jalsavan.tikbitz.text.core.TextAddView;

import app.text.di.TextActivityHolder;
import io.reactivex.disposables.CompositeDisposable;

public class TextModule {
    private final TextActivity activity;

    public TextModule(TextActivity activity) {
        this.activity = activity;
    }

    TextAddView provideView() {
        return new TextAddView(activity);
    }

    TextAddPresenter providePresenter(TextAddView view) {
        return new TextAddPresenter(new TextActivityHolder(activity), view, new CompositeDisposable());
    }
}
