/*
 * Drives the Home screen with simulated Mifare card taps, a single camera frame and a sound pool,
 * then checks what the screen shows, which attendance records are stored and what the server
 * received. Taps in the card modes either show the cardholder or a reason, and only successes are
 * stored and uploaded. The setRecord test calls HomeRepository directly to fix which student
 * states count as a success. The helpers at the end work the kiosk's devices and read back stored
 * records and uploads.
 */
package com.belveria.school.record;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.SoundPool;
import android.nfc.NfcAdapter;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.belveria.dbg.common.util.MusicPlayer;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.ui.face.FacePwdFragment;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.school.record.vo.Student;
import com.belveria.stubs.host.MifareCards;
import com.belveria.stubs.host.ShadowMifareClassic;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSoundPool;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card attendance on Home, and the rules it rests on. */
public class CardAttendanceTest extends KioskTest {

    /** A sector 1 trailer as cards leave the factory: key A FF x6, access bits FF 07 80 69, key B FF x6. */
    private static final byte[] TRANSPORT_TRAILER = {
            -1, -1, -1, -1, -1, -1, (byte) 0xff, 0x07, (byte) 0x80, 0x69, -1, -1, -1, -1, -1, -1};

    @Test
    public void cardTapShowsTheCardholderOrTheReasonAndStoresTheSuccesses() throws Exception {
        MainActivity activity = openHome(0);
        // Uploads already received for this card number are counted first, so the later wait
        // passes only on a new one.
        int sent = received("1000000000000001").size();
        // NFC dispatch must go to this activity and camera 0 must be open, or the taps and the
        // snapshot below have nothing to act on.
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(app)).getEnabledActivity());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        ShadowSoundPool speaker = speaker();
        // The snapshot check at the end reads this colour back from the centre pixel with wide
        // bounds, since the trip through NV21 and image compression shifts it slightly.
        showFrame(200, 90, 40);

        // Alice's card is keyed from its UID; Ben's was left with the factory keys.
        tap(new byte[]{0x11, 0x22, 0x33, 0x44}, "1000000000000001", false);
        waitUntil(() -> shown(R.id.ll_succeed));
        assertEquals("Name: Alice Chen", text(R.id.tv_name_stu));
        assertEquals("Card no.: 1000000000000001", text(R.id.tv_cardno_stu));
        RecordInfo alice = record("1000000000000001");
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(alice.time), text(R.id.tv_scan_time));
        assertEquals(1, alice.stuId);
        assertEquals(0, alice.attendanceType);
        assertTrue(speaker.wasResourcePlayed(R.raw.succeed));
        // The success panel is still up after 1900 ms and gives way to the idle panel once 2000 ms
        // have passed.
        passTime(Duration.ofMillis(1900));
        assertTrue(shown(R.id.ll_succeed));
        passTime(Duration.ofMillis(100));
        waitUntil(() -> shown(R.id.ll_init));

        // Factory keys still succeed, so a card whose sector 1 the derived key cannot open is read
        // with the factory key instead.
        tap(new byte[]{0x21, 0x22, 0x23, 0x24}, "1000000000000002", true);
        waitUntil(() -> shown(R.id.ll_succeed));
        assertEquals("Name: Ben Okafor", text(R.id.tv_name_stu));
        assertEquals("Card no.: 1000000000000002", text(R.id.tv_cardno_stu));
        backToIdle();

        // Cleared so the sound checks below see only what this failing tap played.
        speaker.clearPlayed();
        tap(new byte[]{0x31, 0x32, 0x33, 0x34}, "9999000011112222", false);
        waitUntil(() -> shown(R.id.ll_failed));
        assertEquals("Card or code not recognised", text(R.id.tv_failed_reason));
        assertTrue(speaker.wasResourcePlayed(R.raw.failed));
        assertFalse(speaker.wasResourcePlayed(R.raw.succeed));
        backToIdle();

        tap(new byte[]{0x41, 0x42, 0x43, 0x44}, "1000000000000003", false);
        waitUntil(() -> shown(R.id.ll_failed));
        assertEquals("This card has been reported lost", text(R.id.tv_failed_reason));
        backToIdle();

        List<String> stored = new ArrayList<>();
        for (RecordInfo r : records()) {
            stored.add(r.icNo);
        }
        // Only the two successful taps are stored, in tap order; the unknown and the lost card
        // leave nothing.
        assertEquals(Arrays.asList("1000000000000001", "1000000000000002"), stored);
        // Each success uploads at once, with the camera's picture as the snapshot.
        waitUntil(() -> received("1000000000000001").size() > sent);
        List<JSONObject> uploads = received("1000000000000001");
        // The newest upload for the first card carries the snapshot.
        byte[] snapshot = Base64.decode(uploads.get(uploads.size() - 1).getString("imageBase64"), Base64.DEFAULT);
        Bitmap picture = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.red(centre) > 170 && Color.green(centre) < 130 && Color.blue(centre) < 80);
    }

    @Test
    public void cardsCountOnlyInTheCardModes() throws Exception {
        openHome(1);
        tap(new byte[]{0x51, 0x52, 0x53, 0x54}, "1000000000000001", false);
        mode(4);
        tap(new byte[]{0x51, 0x52, 0x53, 0x54}, "1000000000000001", false);
        // One wait covers both taps, in mode 1 and mode 4: neither leaves the idle panel nor
        // stores anything.
        passTime(Duration.ofMillis(500));
        assertTrue(shown(R.id.ll_init));
        assertTrue(records().isEmpty());

        mode(3);
        tap(new byte[]{0x51, 0x52, 0x53, 0x54}, "1000000000000001", false);
        waitUntil(() -> shown(R.id.ll_succeed));
        backToIdle();

        // Card then face: a known card goes on to the face screen and records nothing yet.
        mode(2);
        tap(new byte[]{0x61, 0x62, 0x63, 0x64}, "1000000000000002", false);
        waitUntil(() -> screen() instanceof FacePwdFragment);
        // The one record is the mode 3 tap's, so the card-then-face tap added none.
        assertEquals(1, records().size());
    }

    @Test
    public void blankAndForeignCardsAreNoAttendance() throws Exception {
        openHome(0);
        // A blank card: factory keys, sector 1 all zeros, so there is no number to look up.
        byte[] blank = {0x71, 0x72, 0x73, 0x74};
        MifareCards.putCard(blank, "0000000000000000");
        // Block 7 is the trailer of sector 1, which holds blocks 4 to 7.
        ShadowMifareClassic.getCard(blank)[7] = TRANSPORT_TRAILER.clone();
        controller.newIntent(MifareCards.tagDiscoveredIntent(blank));
        // A card keyed by someone else: neither the derived key nor the factory key opens sector 1.
        byte[] foreign = {0x75, 0x76, 0x77, 0x78};
        MifareCards.putCard(foreign, "1000000000000001");
        // The first six trailer bytes are key A; overwriting them leaves the card with keys the
        // reader does not have.
        Arrays.fill(ShadowMifareClassic.getCard(foreign)[7], 0, 6, (byte) 0x5a);
        controller.newIntent(MifareCards.tagDiscoveredIntent(foreign));
        passTime(Duration.ofMillis(500));
        assertTrue(shown(R.id.ll_init));
        assertTrue(records().isEmpty());
        assertTrue(screen() instanceof HomeFragment);
    }

    /** HomeRepository.setRecord: which cases are a success (status 3 and a stored record) and the reason kept. */
    @Test
    public void setRecordRules() throws Exception {
        // The value is fetched once, and every check below reads its fields after a setRecord
        // call, so the test relies on setRecord updating this same object.
        HomeRepository repository = component().homeRepository();
        idle();
        RecordInfo value = repository.getRecord().getValue();
        assertNotNull(value);

        // The last student of the list decides.
        repository.setRecord(true, Arrays.asList(student(2, 0), student(3, 0)), 0, "");
        assertEquals(4, value.status);
        assertEquals(3, value.cardStatus);
        repository.setRecord(true, Arrays.asList(student(3, 0), student(2, 0)), 0, "");
        assertEquals(3, value.status);
        // Only the success is stored, and storing happens later, hence the wait.
        waitUntil(() -> records().size() == 1);

        // With cardStatus 4 and attendance type 2 the call fails and 4 is kept as the reason.
        repository.setRecord(true, Collections.singletonList(student(4, 0)), 2, "");
        assertEquals(4, value.status);
        assertEquals(4, value.cardStatus);
        // QR codes go by the code's status, faces by nothing but the match.
        repository.setRecord(true, Collections.singletonList(student(2, 1)), 3, "");
        assertEquals(4, value.status);
        repository.setRecord(true, Collections.singletonList(student(6, 0)), 3, "");
        assertEquals(3, value.status);
        waitUntil(() -> records().size() == 2);
        // A face match succeeds even with cardStatus 6 and codeStatus 1, the codeStatus that
        // failed the QR case above.
        repository.setRecord(true, Collections.singletonList(student(6, 1)), 1, "face.jpg");
        assertEquals(3, value.status);
        waitUntil(() -> records().size() == 3);

        // Nobody found: status 5, the "not recognised" reason.
        repository.setRecord(false, Collections.<Student>emptyList(), 0, "");
        assertEquals(4, value.status);
        assertEquals(5, value.cardStatus);
        // A null list is taken the same way as an empty one.
        repository.setRecord(false, null, 3, "");
        assertEquals(5, value.cardStatus);

        List<RecordInfo> stored = records();
        // Each stored attendanceType equals the third argument of the successful call that made
        // it, in call order.
        assertEquals(Arrays.asList(0, 3, 1), Arrays.asList(stored.get(0).attendanceType,
                stored.get(1).attendanceType, stored.get(2).attendanceType));
        for (RecordInfo r : stored) {
            assertEquals(0, r.upload);
            assertEquals(3, r.status);
        }
        // The fourth argument is kept as the record's imageUrl.
        assertEquals("face.jpg", stored.get(2).imageUrl);
    }

    // ---------------------------------------------------------------- the kiosk's devices

    /** A person holds a card with this UID and number to the reader. */
    private void tap(byte[] uid, String cardNo, boolean factoryKeys) throws Exception {
        // Registers the card number under this UID; the trailer is then swapped only for cards
        // left with factory keys.
        MifareCards.putCard(uid, cardNo);
        if (factoryKeys) {
            ShadowMifareClassic.getCard(uid)[7] = TRANSPORT_TRAILER.clone();
        }
        // idle runs the main-looper work the tag intent starts, so the tap is handled before the
        // caller checks.
        controller.newIntent(MifareCards.tagDiscoveredIntent(uid));
        idle();
    }

    private void mode(int mode) {
        // Both the stored preference and the static copy are set, so code reading either one sees
        // the new mode.
        prefs().setIntValue(Constants.ATTENDANCE_TYPE, mode);
        Constants.VALUE_ATTENDANCE_TYPE = mode;
    }

    private void backToIdle() {
        // Two seconds is how long a result panel stays up, as the first test shows.
        passTime(Duration.ofSeconds(2));
        waitUntil(() -> shown(R.id.ll_init));
    }

    /** The camera puts one NV21 frame of one colour into the preview buffer it was given. */
    private void showFrame(int red, int green, int blue) throws Exception {
        // The camera is reached by reflection through the fragment's view model and its service.
        Camera camera = (Camera) field(field(field(screen(), "viewModel"), "service"), "camera");
        List<byte[]> buffers = shadowOf(camera).getAddedCallbackBuffers();
        byte[] frame = buffers.get(buffers.size() - 1);
        // NV21 has a full-size luma plane, then interleaved V and U at quarter size, 1.5 bytes a
        // pixel in all. For example, 460800 bytes give 307200 pixels.
        int pixels = frame.length * 2 / 3;
        // For (200, 90, 40) these give Y 117, V 187 and U 84; V above 127 is stored as a negative
        // byte, which reads back as 187 unsigned.
        byte y = (byte) (0.299 * red + 0.587 * green + 0.114 * blue);
        byte v = (byte) (0.5 * red - 0.419 * green - 0.081 * blue + 128);
        byte u = (byte) (-0.169 * red - 0.331 * green + 0.5 * blue + 128);
        Arrays.fill(frame, 0, pixels, y);
        for (int i = pixels; i < frame.length; i += 2) {
            // NV21 puts V before U in each pair.
            frame[i] = v;
            frame[i + 1] = u;
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The sound player's pool, its two sounds reported loaded as the audio system does. */
    private static ShadowSoundPool speaker() throws Exception {
        // MusicPlayer's pool is read from its private mSp field.
        ShadowSoundPool pool = shadowOf((SoundPool) field(MusicPlayer.getInstance(), "mSp"));
        pool.notifyResourceLoaded(R.raw.succeed, true);
        pool.notifyResourceLoaded(R.raw.failed, true);
        pool.clearPlayed();
        return pool;
    }

    // ---------------------------------------------------------------- what was stored and sent

    private static RecordInfo record(String icNo) throws Exception {
        // Returns the first stored record with this card number and fails the test with a message
        // when there is none.
        for (RecordInfo r : records()) {
            if (icNo.equals(r.icNo)) {
                return r;
            }
        }
        throw new AssertionError("no record of " + icNo);
    }

    /** What the server has received for this card, oldest first. */
    private static List<JSONObject> received(String icNo) {
        List<JSONObject> found = new ArrayList<>();
        // Keeps the server's order and only the uploads whose icNo matches.
        for (JSONObject r : server.records()) {
            if (icNo.equals(r.getString("icNo"))) {
                found.add(r);
            }
        }
        return found;
    }

    private static Student student(int cardStatus, int codeStatus) {
        Student s = new Student();
        // Only cardStatus and codeStatus differ between rule cases; id and name stay fixed.
        s.id = 7;
        s.name = "Rule Case";
        s.cardStatus = cardStatus;
        s.codeStatus = codeStatus;
        return s;
    }
}
