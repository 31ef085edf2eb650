/*
 * Shows nine image tiles and, behind them, a searchable document list. Each tile saves a number
 * from 1 to 9 under "page_id" in the "Page" preferences and then opens its own screen. Once the
 * activity is ready and the device is online, a background task posts to one web service URL and
 * runs six parsers on the same JSON reply, giving six category lists. When the task finishes,
 * prepareListData folds those lists into documentGroups, which feeds an expandable list. A search
 * box then filters documentGroups by child text, switching between the tile scroll view and the
 * filtered list.
 */
package com.welvonex.dhl_app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.welvonex.dhl_app.DownloadPdfActivity;
import com.welvonex.dhl_app.MyChoiceActivity;
import com.welvonex.dhl_app.MyRecognitionActivity;
import com.welvonex.dhl_app.QuestionActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.adapters.CustomAdapter;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.customer_service.CustomerServiceActivity;
import com.welvonex.dhl_app.data.PDFList;
import com.welvonex.dhl_app.data.employee_programs;
import com.welvonex.dhl_app.data.iam_first_choice;
import com.welvonex.dhl_app.data.marketing_programs;
import com.welvonex.dhl_app.data.my_hr_policies;
import com.welvonex.dhl_app.data.my_recognition;
import com.welvonex.dhl_app.data.my_trainging_world;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.orperations.OperationActivity;
import com.welvonex.dhl_app.parsers.EmployeeProgramParser;
import com.welvonex.dhl_app.parsers.FirstChoiceParse;
import com.welvonex.dhl_app.parsers.HRPoliciesParser;
import com.welvonex.dhl_app.parsers.MarketingProgramsParser;
import com.welvonex.dhl_app.parsers.MyRecognisationParser;
import com.welvonex.dhl_app.parsers.MytraningParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Acts as its own click listener, so onClick is the single entry point for all nine tiles and
 * tells them apart by view id.
 */
public class MyConnectFragment  extends Fragment implements View.OnClickListener {

    /**
     * Bound in onActivityCreated; each id is matched by exactly one case in onClick.
     */
    private ImageView  imgEmpProg, imgweCare, imgAwards, imghrPolicy, imgMyCis,
            imgfirstChoice, imgMyGalley, imgMyVideo, imgAskhr;


    /**
     * Kept from onCreateView; the tiles, search box and list are looked up through the activity,
     * not through this view.
     */
    View rootView;

    private Constants constant;


    String eventId;
    /**
     * Set in onActivityCreated before the fetch task starts, since doInBackground posts to this
     * URL.
     */
    String notifiUrl = "",access_token;

    List<PDFList> PDFList = new ArrayList<PDFList>();
    /**
     * Raw Programs result; its items are copied into employeeProgramsList, which prepareListData
     * reads.
     */
    ArrayList<employee_programs> wallNotificationList;
    private EmployeeProgramParser wallNotificationParser;
    private List<employee_programs> employeeProgramsList = new ArrayList<>();


    /**
     * Raw First Choice result, copied into firstChoiceListAllList for the First Choice group.
     */
    ArrayList<iam_first_choice> FirstChoiceList;
    private FirstChoiceParse firstChoiceParse;
    private List<iam_first_choice> firstChoiceListAllList = new ArrayList<>();


    /**
     * Raw recognition result, copied into myRecognisationListAllList for the Awards group.
     */
    ArrayList<my_recognition> myRecognisationList;
    private MyRecognisationParser myRecognisationParser;
    private List<my_recognition> myRecognisationListAllList = new ArrayList<>();

    /**
     * Raw marketing result, copied into marktingListAllList, which fills the WeCare group.
     */
    ArrayList<marketing_programs> MarketingProgramList;
    private MarketingProgramsParser marketingProgramsParser;
    private List<marketing_programs> marktingListAllList = new ArrayList<>();



    /**
     * Raw HR policies result, copied into hrPoliciesListAllList for the Policies group.
     */
    ArrayList<my_hr_policies> HRPoliciesList;
    private HRPoliciesParser hrPoliciesParser;
    private List<my_hr_policies> hrPoliciesListAllList = new ArrayList<>();

    /**
     * Raw training result, copied into myTrainingListAllList for the CIS/CIM group.
     */
    ArrayList<my_trainging_world> MyTrainingWorldList;
    private MytraningParser mytraningParser;
    private List<my_trainging_world> myTrainingListAllList = new ArrayList<>();

    ExpandableListView expListView;
    CustomAdapter customAdapter;
    /**
     * Unfiltered source for both the list and the search. Each entry maps "Name" to a group title
     * and "State" to a list of child maps. prepareListData rebuilds it, and the search watcher
     * only reads it.
     */
    List<HashMap<String,Object>> documentGroups = new ArrayList<HashMap<String, Object>>();
    EditText search_edit;

    ScrollView scrollview_main;
    private ConnectionDetector cd;
    private ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflates frg_comsoon without attaching it; the root is added to the container by the
        // fragment machinery.
        rootView = inflater.inflate(R.layout.frg_comsoon, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens for the
        // search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // These lookups search the activity's whole view tree, so each id must be present there by
        // this point. Otherwise the result is null and the setOnClickListener calls below throw.
        imgEmpProg = (ImageView) getActivity().findViewById(R.id.imgEmpProg);
        imgweCare = (ImageView) getActivity().findViewById(R.id.imgweCare);
        imgAwards = (ImageView) getActivity().findViewById(R.id.imgAwards);
        imghrPolicy = (ImageView) getActivity().findViewById(R.id.imghrPolicy);
        imgMyCis = (ImageView) getActivity().findViewById(R.id.imgMyCis);
        imgfirstChoice = (ImageView) getActivity().findViewById(R.id.imgfirstChoice);
        imgMyGalley = (ImageView) getActivity().findViewById(R.id.imgMyGalley);
        imgMyVideo = (ImageView) getActivity().findViewById(R.id.imgMyVideo);
        imgAskhr = (ImageView) getActivity().findViewById(R.id.imgAskhr);

        search_edit = (EditText) getActivity().findViewById(R.id.search_edit);
        expListView =(ExpandableListView) getActivity().findViewById(R.id.ev_list);


        scrollview_main=(ScrollView)getActivity().findViewById(R.id.scrollview_main);


        // Every tile shares this fragment as listener, so adding a tile needs both a binding here
        // and a case in onClick.
        imgEmpProg.setOnClickListener(this);
        imgweCare.setOnClickListener(this);
        imgAwards.setOnClickListener(this);
        imghrPolicy.setOnClickListener(this);
        imgMyCis.setOnClickListener(this);
        imgfirstChoice.setOnClickListener(this);
        imgMyGalley.setOnClickListener(this);
        imgMyVideo.setOnClickListener(this);
        imgAskhr.setOnClickListener(this);



        constant = new Constants();

        // The URL is built from Constants fields; it takes no parameters, so each fetch asks for
        // the same resource.
        notifiUrl =
                constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                        + constant.OVERALLPDF;


        cd = new ConnectionDetector(getActivity());
        // With no connection no task starts, so documentGroups stays empty, the list gets no
        // adapter, and no search watcher is attached.
        if (cd.isConnectingToInternet()) {

            // Async task to fetch the PDF lists
            new FetchWallNotification().execute();

        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case writes a different page_id (1 to 9) to the "Page" preferences and then starts
        // a screen with the same slide animation. commit() writes synchronously, so the id is
        // stored before startActivity runs.
        switch (view.getId()) {

            case R.id.imgEmpProg:
                SharedPreferences myprefs90= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor90 = myprefs90.edit();
                editor90.putString("page_id","1");
                editor90.commit();

                Intent i1 = new Intent(getActivity(), DownloadPdfActivity.class);
                // The url extra is ApiConstant.baseUrl1 plus a category path, and page is the
                // title shown; here that is "employee_programs" with "Programs".
                i1.putExtra("url",ApiConstant.baseUrl1+"employee_programs");
                i1.putExtra("page","Programs");
                startActivity(i1);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imgweCare:
                SharedPreferences myprefs= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = myprefs.edit();
                editor.putString("page_id","2");
                editor.commit();

                // Opens MyRecognitionActivity with no extras, so page_id 2 in preferences is the
                // only value set for it here.
                Intent i = new Intent(getActivity(),MyRecognitionActivity.class);

                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imgAwards:
                SharedPreferences myprefs1= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = myprefs1.edit();
                editor1.putString("page_id","3");
                editor1.commit();

                // Awards uses the download screen with the my_recognition path, page_id 3 and the
                // title "Awards".
                Intent i2 = new Intent(getActivity(), DownloadPdfActivity.class);
                i2.putExtra("url",ApiConstant.baseUrl1+"my_recognition");
                i2.putExtra("page","Awards");
                startActivity(i2);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;


            case R.id.imghrPolicy:
                SharedPreferences myprefs2= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = myprefs2.edit();
                editor2.putString("page_id","4");
                editor2.commit();

                // Policies uses the download screen with the my_hr_policies path and page_id 4.
                Intent i3 = new Intent(getActivity(), DownloadPdfActivity.class);
                i3.putExtra("url",ApiConstant.baseUrl1+"my_hr_policies");
                i3.putExtra("page","Policies");
                startActivity(i3);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imgMyCis:
                SharedPreferences myprefs3= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = myprefs3.edit();
                editor3.putString("page_id","5");
                editor3.commit();
                // CIS/CIM uses the download screen with the my_trainging_world path and page_id 5.
                Intent i4 = new Intent(getActivity(), DownloadPdfActivity.class);
                i4.putExtra("url",ApiConstant.baseUrl1+"my_trainging_world");
                i4.putExtra("page","CIS/CIM");
                startActivity(i4);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imgfirstChoice:
                SharedPreferences myprefs4= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor4 = myprefs4.edit();
                editor4.putString("page_id","6");
                editor4.commit();
                // First Choice sends the same url/page extras as the download tiles, but to
                // MyChoiceActivity.
                Intent i5 = new Intent(getActivity(), MyChoiceActivity.class);
                i5.putExtra("url",ApiConstant.baseUrl1+"iam_first_choice");
                i5.putExtra("page","First Choice");
                startActivity(i5);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imgMyGalley:
                SharedPreferences myprefs5= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor5 = myprefs5.edit();
                editor5.putString("page_id","7");
                editor5.commit();
                // Opens OperationActivity with no extras; only page_id 7 is written.
                Intent i6 = new Intent(getActivity(), OperationActivity.class);
                startActivity(i6);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imgMyVideo:
                SharedPreferences myprefs6= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor6 = myprefs6.edit();
                editor6.putString("page_id","8");
                editor6.commit();
                // Opens CustomerServiceActivity with no extras; only page_id 8 is written.
                Intent i7 = new Intent(getActivity(), CustomerServiceActivity.class);
                startActivity(i7);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imgAskhr:
                SharedPreferences myprefs8= getActivity().getSharedPreferences("Page",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor8 = myprefs8.edit();
                editor8.putString("page_id","9");
                editor8.commit();
                // Opens QuestionActivity with no extras; only page_id 9 is written.
                Intent i8 = new Intent(getActivity(), QuestionActivity.class);
                startActivity(i8);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Releases every JZVideoPlayer player each time the fragment pauses, so no video keeps
        // playing after another screen covers this one.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Runs the single document fetch. onPreExecute shows a blocking dialog on the UI thread,
     * doInBackground posts and parses off it, and onPostExecute builds the list and attaches the
     * search watcher back on the UI thread.
     */
    private class FetchWallNotification extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A failure while creating or showing the dialog is only printed; the fetch still goes
            // ahead without a dialog.
            try {
                // Showing progress dialog before sending http request
                pDialog = new ProgressDialog(
                        getActivity(),R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                // Not cancelable, so the user cannot close it with back or an outside tap before
                // the result arrives.
                pDialog.setCancelable(false);
                pDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            // Only the last call holds, so the task runs one step above THREAD_PRIORITY_BACKGROUND.
            // The background priority set here is replaced right away.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);


            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);


            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            ArrayList<NameValuePair> params = new ArrayList<>();


            // Posts with an empty parameter list; a null reply is treated as no data below.
            String jsonStr = sh.makeServiceCall(notifiUrl,
                    ServiceHandler.POST, params);



            // Clearing all six lists first means a repeat fetch replaces the old data rather than
            // appending to it. A null reply therefore leaves every list empty, and prepareListData
            // then yields six empty groups.
            employeeProgramsList.clear();
            myRecognisationListAllList.clear();
            marktingListAllList.clear();
            myTrainingListAllList.clear();
            firstChoiceListAllList.clear();
            hrPoliciesListAllList.clear();


            if (jsonStr != null) {

                // All six parsers read the same JSON string, and each one pulls out its own
                // category.
                wallNotificationParser = new EmployeeProgramParser();
                myRecognisationParser = new MyRecognisationParser();
                mytraningParser = new MytraningParser();
                marketingProgramsParser = new MarketingProgramsParser();
                firstChoiceParse = new FirstChoiceParse();
                hrPoliciesParser = new HRPoliciesParser();

                wallNotificationList = wallNotificationParser.EmployeeProgramParser(jsonStr);
                myRecognisationList = myRecognisationParser.MyRecognisationParser(jsonStr);
                MarketingProgramList=marketingProgramsParser.MarketingProgramsParser(jsonStr);
                HRPoliciesList =hrPoliciesParser.HRPoliciesParser(jsonStr);
                FirstChoiceList=firstChoiceParse.FirstChoiceParse(jsonStr);
                MyTrainingWorldList=mytraningParser.MytraningParser(jsonStr);

                // Copies into the fields prepareListData reads. AsyncTask runs onPostExecute only
                // after doInBackground returns, so those reads see the filled lists.
                employeeProgramsList.addAll(wallNotificationList);
                myRecognisationListAllList.addAll(myRecognisationList);
                marktingListAllList.addAll(MarketingProgramList);
                myTrainingListAllList.addAll(MyTrainingWorldList);
                firstChoiceListAllList.addAll(FirstChoiceList);
                hrPoliciesListAllList.addAll(HRPoliciesList);


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Nothing is shown once the screen has closed.
            if (getActivity() == null) {
                return;
            }
            // Dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }

            // Must run before the adapter is built, because the adapter is handed documentGroups.
            prepareListData();

            //Set the adapter to expandableListView
            customAdapter = new CustomAdapter(documentGroups, getActivity());
            customAdapter.notifyDataSetChanged();
            // A new adapter is created on every fetch rather than the old one being updated.
            expListView.setAdapter(customAdapter);

            //To expand all the items by default
            for (int i = 0; i < customAdapter.getGroupCount(); i++)
            {
                expListView.expandGroup(i);
            }


            // The search watcher is attached only here, after the first result set exists, so
            // filtering always has documentGroups to work from.
            search_edit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The query is read from the box on each change rather than from s; both hold
                    // the same text here.
                    boolean test = search_edit.getText().toString().isEmpty();

                    // An empty query shows the tile scroll view and hides the list. Any other text
                    // does the reverse and rebuilds the list from documentGroups.
                    if (test)
                    {
                        //If the edit text which is used to enter the query is empty, then show scrollview
                        expListView.setVisibility(View.GONE);
                        scrollview_main.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        //If the user starts typing, then show expandableListView and hide scrollview
                        expListView.setVisibility(View.VISIBLE);
                        scrollview_main.setVisibility(View.GONE);

                        if (search_edit.getText().toString().length() == 0)
                        {
                            //Reset the adapter if the edit text is empty
                            customAdapter = new CustomAdapter(documentGroups, getActivity());
                            expListView.setAdapter(customAdapter);
                            int count = customAdapter.getGroupCount();

                            //To expand all the items by default
                            for (int i = 0; i < count; i++)
                            {
                                expListView.expandGroup(i);
                            }
                        }
                        else
                        {
                            //Creating a new list, which will assign the 'filtered' values
                            List<HashMap<String, Object>> filteredGroups=new ArrayList<HashMap<String, Object>>();

                            //Traverse through the complete list
                            for(int i=0;i<documentGroups.size();i++)
                            {
                                //Traverse through the child list
                                List<HashMap<String, Object>> data1=new ArrayList<HashMap<String, Object>>();
                                // A child's "Name" is a two-item list, so toString() gives text
                                // like "[Leave Policy, leave.pdf]". The case-insensitive match
                                // therefore covers both the title and the file name.
                                List<HashMap<String, Object>> groupChildren=(List<HashMap<String, Object>>)documentGroups.get(i).get("State");
                                for(int j=0;j<groupChildren.size();j++)
                                {
                                    //If text is contained, add it to the new list
                                    if(groupChildren.get(j).get("Name").toString().toLowerCase().contains(search_edit.getText().toString().toLowerCase()))
                                    {
                                        // The filtered list holds the same child maps as
                                        // documentGroups, not copies, so a change to one here would
                                        // also show in the unfiltered list.
                                        data1.add(groupChildren.get(j));
                                    }
                                }

                                //If there is atleast one entry in the new list, add it to the filtered list
                                if(data1.size()!=0)
                                {
                                    //Creating a HashMap for each dataset
                                    HashMap<String,Object> map = new HashMap<String,Object>();

                                    //Getting current group name, and putting it in the Hash HashMap
                                    String grupName=  documentGroups.get(i).get("Name").toString();
                                    // The new group keeps the original title but holds only the
                                    // matching children, so documentGroups itself is never changed
                                    // by a search.
                                    map.put("Name", grupName);

                                    //Adding the filtered dataset to the HashMap
                                    map.put("State", data1);

                                    //Putting this HashMap into the list of filtered values
                                    filteredGroups.add(map);
                                }
                            }

                            //Setting the new list to the adapter and expanding child items by default
                            customAdapter = new CustomAdapter(filteredGroups, getActivity());
                            // Example: with the query "leave", a Policies group holding [Leave
                            // Policy, leave.pdf] and [Travel, travel.pdf] keeps one child. Groups
                            // with no match are dropped, so the list can show fewer than six
                            // groups, or none.
                            expListView.setAdapter(customAdapter);
                            int count = customAdapter.getGroupCount();
                            for (int i = 0; i < count; i++)
                            {
                                expListView.expandGroup(i);
                            }
                        }
                    }
                }
            });

        }

    }

    /**
     * Rebuilds documentGroups as six groups in a fixed order: Programs, Awards, WeCare, CIS/CIM, First
     * Choice, Policies. Each group maps "Name" to its title and "State" to its children, and each
     * child maps "Name" to [name, file name]. Clearing first keeps a repeat fetch from adding a
     * second set of groups. Empty groups are still added, so there are always six.
     */
    private void prepareListData() {
        //Adding values to the list, which is bind with the Expandable List View


        documentGroups.clear();
        // Adding category groups
        HashMap<String, Object> programsGroup = new HashMap<String, Object>();
        programsGroup.put("Name", "Programs");


        // Adding child data
        List<HashMap<String, Object>> programsChildren = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> programsChild = new HashMap<String, Object>();
        for(int i=0;i<employeeProgramsList.size();i++)
        {
            // A fresh map and list for each item give every child its own [name, file name] pair.
            // Reusing one map would make every child show the last item.
            programsChild = new HashMap<String, Object>();

            // Index 0 is the display name and index 1 the file name; the search matches over both.
            List<String> nameAndFile = new ArrayList<String>();
            nameAndFile.add(employeeProgramsList.get(i).getName());
            nameAndFile.add(employeeProgramsList.get(i).getFile_name());

            programsChild.put("Name", nameAndFile);
            programsChildren.add(programsChild);
        }
        programsGroup.put("State", programsChildren);

        HashMap<String, Object> awardsGroup = new HashMap<String, Object>();
        awardsGroup.put("Name","Awards");

        // Adding child data

        List<HashMap<String, Object>> awardsChildren = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> awardsChild = new HashMap<String, Object>();
        // Awards children come from the recognition list, in parsed order.
        for(int i=0;i<myRecognisationListAllList.size();i++)
        {
            awardsChild = new HashMap<String, Object>();

            List<String> nameAndFile = new ArrayList<String>();
            nameAndFile.add(myRecognisationListAllList.get(i).getName());
            nameAndFile.add(myRecognisationListAllList.get(i).getFile_name());

            awardsChild.put("Name", nameAndFile);
            awardsChildren.add(awardsChild);
        }
        awardsGroup.put("State", awardsChildren);

        HashMap<String, Object> weCareGroup = new HashMap<String, Object>();
        weCareGroup.put("Name","WeCare");

        // Adding child data

        List<HashMap<String, Object>> weCareChildren = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> weCareChild = new HashMap<String, Object>();
        // The WeCare group is filled from the marketing-programs list.
        for(int i=0;i<marktingListAllList.size();i++)
        {
            weCareChild = new HashMap<String, Object>();

            List<String> nameAndFile = new ArrayList<String>();
            nameAndFile.add(marktingListAllList.get(i).getName());
            nameAndFile.add(marktingListAllList.get(i).getFile_name());

            weCareChild.put("Name", nameAndFile);
            weCareChildren.add(weCareChild);
        }
        weCareGroup.put("State", weCareChildren);

        HashMap<String, Object> cisCimGroup = new HashMap<String, Object>();
        cisCimGroup.put("Name","CIS/CIM");

        // Adding child data

        List<HashMap<String, Object>> cisCimChildren = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> cisCimChild = new HashMap<String, Object>();
        // The CIS/CIM group is filled from the training list.
        for(int i=0;i<myTrainingListAllList.size();i++)
        {
            cisCimChild = new HashMap<String, Object>();

            List<String> nameAndFile = new ArrayList<String>();
            nameAndFile.add(myTrainingListAllList.get(i).getName());
            nameAndFile.add(myTrainingListAllList.get(i).getFile_name());

            cisCimChild.put("Name", nameAndFile);
            cisCimChildren.add(cisCimChild);
        }
        cisCimGroup.put("State", cisCimChildren);

        HashMap<String, Object> firstChoiceGroup = new HashMap<String, Object>();
        firstChoiceGroup.put("Name","First Choice");

        // Adding child data

        List<HashMap<String, Object>> firstChoiceChildren = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> firstChoiceChild = new HashMap<String, Object>();
        // The First Choice group is filled from the first-choice list.
        for(int i=0;i<firstChoiceListAllList.size();i++)
        {
            firstChoiceChild = new HashMap<String, Object>();

            List<String> nameAndFile = new ArrayList<String>();
            nameAndFile.add(firstChoiceListAllList.get(i).getName());
            nameAndFile.add(firstChoiceListAllList.get(i).getFile_name());

            firstChoiceChild.put("Name", nameAndFile);
            firstChoiceChildren.add(firstChoiceChild);
        }
        firstChoiceGroup.put("State", firstChoiceChildren);

        HashMap<String, Object> policiesGroup = new HashMap<String, Object>();
        policiesGroup.put("Name","Policies");

        // Adding child data

        List<HashMap<String, Object>> policiesChildren = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> policiesChild = new HashMap<String, Object>();
        // The Policies group is filled from the HR policies list.
        for(int i=0;i<hrPoliciesListAllList.size();i++)
        {
            policiesChild = new HashMap<String, Object>();

            List<String> nameAndFile = new ArrayList<String>();
            nameAndFile.add(hrPoliciesListAllList.get(i).getName());
            nameAndFile.add(hrPoliciesListAllList.get(i).getFile_name());

            policiesChild.put("Name", nameAndFile);
            policiesChildren.add(policiesChild);
        }
        policiesGroup.put("State", policiesChildren);


        // Adding the groups to the list
        documentGroups.add(programsGroup);
        // The order of these adds sets the group order on screen and the order in which the search
        // scans groups.
        documentGroups.add(awardsGroup);
        documentGroups.add(weCareGroup);
        documentGroups.add(cisCimGroup);
        documentGroups.add(firstChoiceGroup);
        documentGroups.add(policiesGroup);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss the progress dialog
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }


}
