package tasks;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.ZendaLinActivity;

/**
 * Fetches the years page like ModelFetchTask and passes its body to showYears.
 */
public class YearListTask extends ModelFetchTask {

    public YearListTask(ZendaLinActivity activity, String url) {
        super(activity, url);
    }

    @Override
    void showBody(String body) {
        ((ZendaLinActivity) activity).showYears(body);
    }
}
