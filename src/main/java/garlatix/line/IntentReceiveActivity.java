/*
 * Receives a shared talk export through the launching intent's stream URI, parses it in the
 * background with LineAnalyzer, and lets the user save it as a new room or merge it into an
 * existing one. onCreate sets up the views and the save button, then asks the permission
 * dispatcher to call readIntent once reading storage is allowed. readIntent hands the parse result
 * to setResultToLayout, which fills the name spinner, the title field and the room spinner, and
 * stores the result in mResult. The room choice is kept in selectedId, where -1 means a new room,
 * and save reads both fields to write the room and its talks in a background task before returning
 * to TopActivity.
 */
package garlatix.line;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.textfield.TextInputLayout;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import permissions.dispatcher.PermissionRequest;

import garlatix.line.orma.OrmaDatabase;
import garlatix.line.orma.OrmaRoom;
import garlatix.line.orma.OrmaTalk;
import garlatix.line.utils.AsyncTaskCompat;

public class IntentReceiveActivity extends BaseActivity {

    /**
     * Hidden until a parse succeeds, so the form never shows after a failed or empty import.
     */
    private View content;
    private MaterialBetterSpinner spinnerUsers;
    private Spinner spinnerTalks;
    private TextInputLayout textTitle;
    private View caution;
    private Button button;
    private OrmaDatabase orma;
    /**
     * Assigned only at the end of setResultToLayout, after the result passes its null and
     * empty-users check; save reads its savedAt time and its talks.
     */
    private LineAnalyzer.Result mResult;
    /**
     * -1 stands for the "save as new talk" entry at spinner position 0; any other value is the id
     * of the existing OrmaRoom chosen for merging. Starting at -1 makes a new room the default
     * before the spinner reports a selection.
     */
    private int selectedId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_receive);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        content = findViewById(R.id.layout_content);
        content.setVisibility(View.INVISIBLE);

        spinnerUsers = findViewById(R.id.users_list);
        spinnerTalks = findViewById(R.id.talk_list);
        textTitle = findViewById(R.id.title_input);
        caution = findViewById(R.id.merge_caution);

        button = findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new room is saved at once; a merge first asks for confirmation because talks
                // will be added to a room that already holds data.
                if (isNewRoom()) {
                    save();
                } else {
                    // 既存トークに結合してもよいか確認
                    OrmaRoom room = orma.selectFromOrmaRoom().idEq(selectedId).get(0);
                    // The chosen room is looked up only so its name can replace the "?"
                    // placeholder in the confirmation text.
                    new AlertDialog.Builder(IntentReceiveActivity.this)
                            .setMessage(LineKt.string(R.string.confirm_merge_save).replace("?", room.name))
                            .setPositiveButton(LineKt.string(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    save();
                                }
                            })
                            .setNegativeButton(LineKt.string(R.string.cancel), new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog, which leaves the spinner
                                // selection and the form unchanged.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .show();
                }
            }
        });

        // Built before readIntentWithCheck, because that call may start readIntent straight away,
        // and setResultToLayout and both save paths query orma.
        orma = OrmaDatabase.builder(this).build();

        // If the permission is already held, reading starts here; otherwise it waits until the
        // answer arrives in onRequestPermissionsResult.
        IntentReceiveActivityPermissionsDispatcher.readIntentWithCheck(this);

        // Get tracker.
        MyApplication.Tracker t = ((MyApplication) getApplication()).getTracker();

        // Send event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("IntentReceive Open")
                .build());
    }

    /**
     * Both inputs are checked before anything is logged or written, so an empty title or name
     * shows a Toast and returns with nothing saved.
     */
    private void save() {
        // トークをDBに保存
        String title = textTitle.getEditText().getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, LineKt.string(R.string.please_input_talk_name), Toast.LENGTH_SHORT).show();
            return;
        }
        String yourName = spinnerUsers.getText().toString();
        if (TextUtils.isEmpty(yourName)) {
            Toast.makeText(this, LineKt.string(R.string.please_input_your_name), Toast.LENGTH_SHORT).show();
            return;
        }

        // Get tracker.
        MyApplication.Tracker t = ((MyApplication) getApplication()).getTracker();

        // Send event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Talk Save")
                .build());


        final OrmaRoom room;
        // A new room's id is the highest existing id plus one. Ordered by id, the last of count
        // rows holds the largest id: with ids 1, 2 and 5, count is 3, get(2) returns 5 and the new
        // id is 6. An empty table starts at 1.
        if (isNewRoom()) {
            // 新規トークのIDを決める(最大ID + 1)
            int index;
            int count = orma.selectFromOrmaRoom().count();
            if (count != 0) {
                OrmaRoom last = orma.selectFromOrmaRoom()
                        .orderBy("id")
                        .get(count - 1);
                index = last.id + 1;
            } else {
                index = 1;
            }
            // The room's saved time comes from the parsed export rather than from the current
            // clock.
            room = new OrmaRoom(index, title, yourName, mResult.getSavedAt());
        } else {
            // For a merge the existing row is reused, so the talks inserted below refer to its id.
            room = orma.selectFromOrmaRoom().idEq(selectedId).get(0);
        }

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(LineKt.string(R.string.saving_talk));
        // Not cancelable, so the screen stays blocked while the background write runs;
        // onPostExecute dismisses it.
        dialog.setCancelable(false);
        // 別スレッドで保存
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The room row is inserted before its talks so they can refer to it. A merge only
                // moves the room's savedAt to the new export's time.
                if (isNewRoom()) {
                    orma.insertIntoOrmaRoom(room);
                } else {
                    orma.updateOrmaRoom().idEq(selectedId).savedAt(mResult.getSavedAt()).execute();
                }
                // All talk rows are gathered and inserted inside one transaction.
                orma.transactionSync(new Runnable() {
                    @Override
                    public void run() {
                        List<OrmaTalk> insertList = new ArrayList<>();
                        if (isNewRoom()) {
                            // 新規登録の場合
                            for (Talk talk : mResult.getTalks()) {
                                insertList.add(OrmaTalk.create(room, talk.getUser(), talk.getContent(), talk.getPostedAt()));
                            }
                        } else {
                            // 結合の場合

                            OrmaProvider provider = new OrmaProvider(IntentReceiveActivity.this);
                            List<Talk> orig = provider.talks(room.id);

                            // Each parsed talk is compared with every stored talk of the room
                            // through isSame and is kept only when none matches. Re-importing an
                            // export that overlaps earlier data therefore adds only the talks not
                            // already stored. The cost grows with the product of both list sizes.
                            for (Talk newTalk : mResult.getTalks()) {
                                boolean isNew = true;
                                for (Talk origTalk : orig) {
                                    if (newTalk.isSame(origTalk)) {
                                        isNew = false;
                                        break;
                                    }
                                }
                                if (isNew) {
                                    insertList.add(OrmaTalk.create(room, newTalk.getUser(), newTalk.getContent(), newTalk.getPostedAt()));
                                }
                            }
                        }
                        // One prepared insert writes the whole batch; a merge with no new talks
                        // passes an empty list.
                        orma.prepareInsertIntoOrmaTalk().executeAll(insertList);
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dialog.dismiss();
                Toast.makeText(IntentReceiveActivity.this, LineKt.string(R.string.complete_save_talk), Toast.LENGTH_SHORT).show();
                // finish runs before TopActivity starts, so pressing back from there does not
                // return to this import screen.
                finish();
                startActivity(new Intent(IntentReceiveActivity.this, TopActivity.class));
            }
        });
    }

    private void setResultToLayout(LineAnalyzer.Result result) {
        // A null result comes from a failed read in readIntent, and a parse with no users is
        // treated the same way; the form stays hidden and mResult stays null.
        if (result == null || result.getUsers().isEmpty()) {
            Toast.makeText(this, LineKt.string(R.string.failed_talk_load), Toast.LENGTH_LONG).show();
            return;
        }

        // 取り込んだデータを表示
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, result.getUsers());
        spinnerUsers.setAdapter(adapter);
        // The export's own title is offered as the room name, and the user can still edit it.
        textTitle.getEditText().setText(result.getTitle());

        // 表示
        content.setVisibility(View.VISIBLE);

        // スピナーにトークを表示
        List<OrmaRoom> list = orma.selectFromOrmaRoom().toList();
        final List<Integer> roomIds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The new-talk entry takes position 0 with the id -1, which keeps roomIds and names
        // aligned with spinner positions. For example, position 2 maps to the id of the second
        // stored room.
        roomIds.add(-1);
        names.add(LineKt.string(R.string.save_as_new_talk));

        for (OrmaRoom room : list) {
            roomIds.add(room.id);
            names.add(LineKt.string(R.string.save_to).replace("?", room.name));
        }
        ArrayAdapter<String> talksAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, names);
        spinnerTalks.setAdapter(talksAdapter);
        spinnerTalks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking an existing room shows the merge caution; going back to the new-talk
                // entry hides it again.
                if (position == 0) {
                    selectedId = -1;
                    caution.setVisibility(View.GONE);
                } else {
                    selectedId = roomIds.get(position);
                    caution.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stored only after the views are filled, so a failed result never replaces mResult.
        mResult = result;
    }

    /**
     * Checked both in the click handler and on save's background thread, and both read the current
     * selectedId.
     */
    private boolean isNewRoom() {
        return selectedId == -1;
    }

    /**
     * Called by the permission dispatcher, either directly when the permission is already held or
     * after it has been granted.
     */
    void readIntent() {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(LineKt.string(R.string.loading_talk));
        // The horizontal style shows the numeric progress that the analyzer reports through
        // publishProgress.
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);

        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Integer, LineAnalyzer.Result>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                dialog.setProgress(values[0]);
            }

            @Override
            protected LineAnalyzer.Result doInBackground(Void... aVoid) {
                Intent intent = getIntent();
                // The file comes from the EXTRA_STREAM URI of the intent that launched this
                // screen.
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                StringBuilder sb = new StringBuilder();
                try (InputStream is = getContentResolver().openInputStream(uri);
                     BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine drops line terminators, so every line gets '\n' again and the
                        // analyzer sees newline-separated text whatever line endings the file
                        // used.
                        sb.append(line).append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed read gives no result, rather than a parse of partial text.
                    return null;
                }

                LineAnalyzer analyzer = new LineAnalyzer(sb.toString());
                // The analyzer's Kotlin progress callback is bridged to publishProgress, which
                // delivers each value to onProgressUpdate on the UI thread.
                return analyzer.analyze(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer i) {
                        publishProgress(i);
                        return null;
                    }
                });
            }

            @Override
            protected void onPostExecute(LineAnalyzer.Result result) {
                super.onPostExecute(result);
                dialog.dismiss();
                // Runs on the UI thread, where setResultToLayout can update the views.
                setResultToLayout(result);
            }
        });
    }

    /**
     * Proceed asks the system for the permission again; deny goes through request.cancel to
     * showDeniedForStorage.
     */
    void showRationaleForStorage(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(LineKt.string(R.string.permission1))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(LineKt.string(R.string.deny), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    void showDeniedForStorage() {
        Toast.makeText(this, LineKt.string(R.string.permission2), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown when the user has chosen not to be asked again, so a new request would not display a
     * system prompt.
     */
    void showNeverAskForStorage() {
        Toast.makeText(this, LineKt.string(R.string.permission3), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dispatcher matches the request code it used and calls readIntent or one of the
        // denial handlers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the dispatcher
        IntentReceiveActivityPermissionsDispatcher.onRequestPermissionsResult(IntentReceiveActivity.this, requestCode, grantResults);
    }

}
