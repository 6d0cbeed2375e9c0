/*
 * Supplies spinner rows that show each DataModel's name from custom_spinner_items. getCount
 * follows the list size, while getItem always returns null and getItemId always returns 0, so a
 * row is identified only by its index.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter {
    private final ArrayList<DataModel> dataList;
    Context context;
    LayoutInflater inflater;

    public CustomSpinnerAdapter(Context context, ArrayList<DataModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        try {
            // A fresh row is inflated on every call and the recycled view is not reused. If
            // inflation throws, the passed-in view is returned instead. If only setText throws,
            // the row is returned without its text.
            view = inflater.inflate(R.layout.custom_spinner_items,null);
            ImageView imgView = (ImageView) view.findViewById(R.id.imageView);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(dataList.get(i).getName());

        } catch (Exception e) {
        }
        return view;
    }

}
