package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornerix.android.tv.bean.Result;

// A screen's site answers: each search posts its site's result here.
public class SiteViewModel extends ViewModel {

    public final MutableLiveData<Result> result = new MutableLiveData<>();
}
