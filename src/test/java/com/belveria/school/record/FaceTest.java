package com.belveria.school.record;

import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.TextureView;
import android.widget.TextView;

import com.belveria.card.face.detect.FaceManager;
import com.belveria.card.face.detect.base.OpencvFaceApi;
import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.belveria.card.face.vo.FaceFrame;
import com.belveria.dbg.common.util.MusicPlayer;
import com.belveria.school.record.ui.face.FaceFragment;
import com.belveria.school.record.ui.face.FacePwdFragment;
import com.belveria.school.record.ui.face.FaceRegisterFragment;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.setting.SettingFragment;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.stubs.host.MifareCards;
import com.belveria.stubs.server.SchoolServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSoundPool;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face attendance, card then face verification and face registration, with
 * camera frames made from real face photos (scikit-image's astronaut and its Labeled Faces in the
 * Wild subset; build/prepare.sh fetches them). Each test binds faces no other test uses, since the
 * server keeps them for the whole run.
 */
public class FaceTest extends KioskTest {

    private static final int F4 = KeyEvent.KEYCODE_F4;

    @Test
    public void faceAttendanceRecordsBoundFacesRefusesStrangersAndReturnsHome() throws Exception {
        Photo astronaut = astronaut(), second = lfw(0), stranger = lfw(1);
        assertTrue(server.bindFace(10101, astronaut.jpeg()));
        assertTrue(server.bindFace(10102, second.jpeg()));
        kiosk(3);
        // Mode 3 takes cards on Home too; the face screen still opens after one.
        tapCard(new byte[]{1, 1, 1, 0}, "8000000000000110");
        waitUntil(() -> shown(R.id.ll_succeed));
        passTime(Duration.ofSeconds(2));
        press(F4);
        assertTrue(screen() instanceof FaceFragment);
        assertTrue(shown(R.id.ll_card_hint));
        startCamera();

        feed(astronaut.centred());
        waitUntil(() -> shown(R.id.ll_result_succeed));
        assertEquals("Name: Generated Student 101", text(R.id.tv_name));
        assertEquals("Student no.: G0101", text(R.id.tv_cardno));
        assertTrue(played(R.raw.succeed));
        waitUntil(() -> server.records().stream().anyMatch(r -> r.getLongValue("stuId") == 10101
                && r.getIntValue("attendanceType") == 1));

        click(R.id.btn_continue);
        press(F4);
        feed(second.centred());
        waitUntil(() -> shown(R.id.ll_result_succeed) && text(R.id.tv_cardno).equals("Student no.: G0102"));

        passTime(Duration.ofSeconds(3));
        assertFalse(shown(R.id.ll_result));
        press(F4);
        feed(stranger.centred());
        waitUntil(() -> shown(R.id.ll_result_failed));
        assertEquals("Face not recognised", text(R.id.tv_name));
        assertEquals("face not recognised", text(R.id.tv_error_info));
        assertTrue(played(R.raw.failed));

        click(R.id.btn_continue);
        tapCard(new byte[]{1, 1, 0, 6}, "8000000000000106");
        waitUntil(() -> shown(R.id.ll_result_succeed));
        assertEquals("Name: Generated Student 106", text(R.id.tv_name));
        List<RecordInfo> stored = records();
        assertEquals(4, stored.size());
        assertEquals(1, find(stored, 10101).attendanceType);
        assertEquals(1, find(stored, 10102).attendanceType);
        assertEquals(0, find(stored, 10106).attendanceType);

        // The screen stays while the presence sensor keeps seeing someone, and leaves 20 s after its
        // last F4. The app reads the wall clock, which Robolectric does not move: the last F4 is moved back.
        passTime(Duration.ofSeconds(4));
        assertTrue(screen() instanceof FaceFragment);
        Constants.TIME_F4 -= 20_000;
        passTime(Duration.ofSeconds(1));
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void modeOneFaceScreenIgnoresCardsAndSendsTheLargestFaceCutAtTheEdge() throws Exception {
        Photo big = lfw(7), small = astronaut();
        assertTrue(server.bindFace(10107, big.jpeg()));
        kiosk(1);
        press(F4);
        assertFalse(shown(R.id.ll_card_hint));
        tapCard(new byte[]{1, 1, 0, 9}, "8000000000000109");
        startCamera();
        // The larger face touches the bottom right corner, so the margin around it leaves the frame.
        feed(nv21(render(new Photo[]{big, small}, new int[]{1180, 350}, new int[]{700, 250}, new int[]{200, 150})));
        waitUntil(() -> shown(R.id.ll_result));
        assertEquals("Student no.: G0107", text(R.id.tv_cardno));
        assertEquals(1, records().size());
    }

    @Test
    public void cardThenFaceRecordsTheCardHolderOnlyWhenTheFaceMatches() throws Exception {
        Photo holder = lfw(2), other = lfw(3);
        assertTrue(server.bindFace(10103, holder.jpeg()));
        assertTrue(server.bindFace(10104, other.jpeg()));
        kiosk(2);
        tapCard(new byte[]{1, 1, 0, 3}, "8000000000000103");
        waitUntil(() -> screen() instanceof FacePwdFragment);
        startCamera();
        feed(holder.centred());
        waitUntil(() -> shown(R.id.btn_rephotograph) && shown(R.id.btn_to_pay) && shown(R.id.iv_face_pic));
        click(R.id.btn_rephotograph);
        assertFalse(shown(R.id.btn_to_pay));
        feed(holder.centred());
        waitUntil(() -> shown(R.id.btn_to_pay));
        click(R.id.btn_to_pay);
        waitUntil(() -> screen() instanceof HomeFragment && shown(R.id.ll_succeed));
        assertEquals("Name: Generated Student 103", text(R.id.tv_name_stu));
        assertEquals(2, find(records(), 10103).attendanceType);

        // The card of G0104 with the face of G0103: the server compares with G0104's face only.
        passTime(Duration.ofSeconds(2));
        tapCard(new byte[]{1, 1, 0, 4}, "8000000000000104");
        waitUntil(() -> screen() instanceof FacePwdFragment);
        feed(holder.centred());
        waitUntil(() -> shown(R.id.btn_to_pay));
        click(R.id.btn_to_pay);
        waitUntil(() -> screen() instanceof HomeFragment && shown(R.id.ll_failed));
        assertEquals("face not recognised", text(R.id.tv_failed_reason));

        // Back, and the countdown, leave without a record.
        passTime(Duration.ofSeconds(2));
        tapCard(new byte[]{1, 1, 0, 4}, "8000000000000104");
        waitUntil(() -> screen() instanceof FacePwdFragment);
        click(R.id.btn_back);
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(shown(R.id.ll_init));
        tapCard(new byte[]{1, 1, 0, 4}, "8000000000000104");
        waitUntil(() -> screen() instanceof FacePwdFragment);
        passTime(Duration.ofSeconds(20));
        assertTrue(screen() instanceof HomeFragment);
        assertEquals(1, records().size());
    }

    @Test
    public void registrationBindsStudentByNumberAndTeacherByCardThenFaceAttendanceKnowsThem() throws Exception {
        Photo student = lfw(5), teacher = lfw(6);
        kiosk(1);
        openRegistration(R.id.rl_attendance_register);
        assertFalse(controller.get().findViewById(R.id.btn_sure).isClickable());
        type(R.id.et_stu_no, "G9999");
        assertTrue(controller.get().findViewById(R.id.btn_sure).isClickable());
        click(R.id.btn_sure);
        waitUntil(() -> shown(R.id.tv_info));
        assertEquals("No student has this number", text(R.id.tv_info));
        type(R.id.et_stu_no, "G0105");
        click(R.id.btn_sure);
        waitUntil(() -> shown(R.id.ll_init_result));
        assertEquals("Generated Student 105", text(R.id.tv_name));
        // Back from the match returns to the number, still typed and ready to confirm.
        click(R.id.btn_back);
        assertTrue(controller.get().findViewById(R.id.btn_sure).isClickable());
        click(R.id.btn_sure);
        waitUntil(() -> shown(R.id.ll_init_result));
        register(student);
        assertEquals("Student no.: G0105", text(R.id.tv_stuno_result));
        waitUntil(() -> onDisk(() -> component().studentDao().queryStuByStuNo("G0105", 0)).get(0).faceImageUrl != null);
        assertTrue(onDisk(() -> component().studentDao().queryStuByStuNo("G0105", 0)).get(0).faceImageUrl.endsWith("/faces/10105.jpg"));
        passTime(Duration.ofSeconds(20));
        assertTrue(screen() instanceof HomeFragment);

        openRegistration(R.id.rl_attendance_register_teacher);
        tapCard(new byte[]{2, 0, 0, 2}, "2000000000000002");
        waitUntil(() -> shown(R.id.ll_init_result));
        assertEquals("Elena Rossi", text(R.id.tv_name));
        assertEquals("Teacher no.", text(R.id.tv_no));
        register(teacher);
        assertEquals("Teacher no.: T2002", text(R.id.tv_stuno_result));
        click(R.id.btn_to_home);

        press(F4);
        startCamera();
        feed(student.centred());
        waitUntil(() -> shown(R.id.ll_result_succeed));
        assertEquals("Student no.: G0105", text(R.id.tv_cardno));
        click(R.id.btn_continue);
        press(F4);
        feed(teacher.centred());
        waitUntil(() -> shown(R.id.ll_result_succeed) && text(R.id.tv_cardno).equals("Teacher no.: T2002"));
    }

    @Test
    public void registrationShowsTheServersRefusal() throws Exception {
        SchoolServer.Person gone = server.person(10108);
        kiosk(1);
        openRegistration(R.id.rl_attendance_register);
        type(R.id.et_stu_no, "G0108");
        click(R.id.btn_sure);
        waitUntil(() -> shown(R.id.ll_init_result));
        server.removePerson(10108);
        try {
            register(lfw(1));
        } finally {
            server.addPerson(gone);
        }
        assertEquals("Registration failed", text(R.id.tv_name_result));
        assertEquals("no such person: 10108", text(R.id.tv_stuno_result));
    }

    @Test
    public void faceScreenSettingHoldsAttendanceWhileThePasswordIsAsked() throws Exception {
        kiosk(3);
        press(F4);
        Dialog dialog = adminPassword("wrong99");
        assertEquals("Account: " + OPERATOR, ((TextView) dialog.findViewById(R.id.tv_user)).getText().toString());
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.tv_login_info).isShown());
        // Standby: a card tap while the dialog is open is not read as attendance.
        tapCard(new byte[]{1, 1, 5, 0}, "8000000000000050");
        passTime(Duration.ofSeconds(1));
        assertFalse(shown(R.id.ll_result));
        assertTrue(records().isEmpty());

        dialog.findViewById(R.id.iv_close).performClick();
        frame();
        assertTrue(!dialog.isShowing() && screen() instanceof FaceFragment);
        tapCard(new byte[]{1, 1, 5, 0}, "8000000000000050");
        waitUntil(() -> shown(R.id.ll_result_succeed));
        assertFalse(controller.get().findViewById(R.id.iv_setting).isClickable());
        assertEquals(1, records().size());
        click(R.id.btn_continue);
        assertTrue(controller.get().findViewById(R.id.iv_setting).isClickable());
        adminPassword(PASSWORD);
        assertTrue(screen() instanceof SettingFragment);
    }

    // ---------------------------------------------------------------- the kiosk, as a person uses it

    /** Home in the given attendance mode (openHome), with the front camera and the speaker ready. */
    private void kiosk(int mode) throws Exception {
        // Besides the back camera, the kiosk has a front one facing the user, which previews at 1280x800.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        Camera camera = Camera.open(1);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-size-values", "640x480,1280x800");
        camera.setParameters(parameters);
        camera.release();
        openHome(mode);
        ShadowSoundPool speaker = shadowOf((SoundPool) field(MusicPlayer.getInstance(), "mSp"));
        speaker.clearPlayed();
        speaker.notifyResourceLoaded(R.raw.failed, true);
        speaker.notifyResourceLoaded(R.raw.succeed, true);
    }

    /** Settings (behind the operator's password), face registration, and the student or teacher row. */
    private void openRegistration(int row) {
        adminPassword(PASSWORD);
        click(R.id.ll_attendance_add);
        click(row);
        assertTrue(screen() instanceof FaceRegisterFragment);
        startCamera();
    }

    /** Steps 1 to 4 of registration: take a photo, retake it, and register it. */
    private void register(Photo face) throws Exception {
        click(R.id.btn_next);
        feed(face.centred());
        waitUntil(() -> shown(R.id.rl_face_detected));
        click(R.id.btn_rephotograph);
        assertFalse(shown(R.id.rl_face_detected));
        feed(face.centred());
        waitUntil(() -> shown(R.id.rl_face_detected));
        click(R.id.btn_face_sure);
        waitUntil(() -> shown(R.id.ll_face_result));
    }

    private void press(int keyCode) {
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
    }

    private void tapCard(byte[] uid, String cardNo) throws Exception {
        controller.newIntent(MifareCards.tagDiscoveredIntent(MifareCards.putCard(uid, cardNo)));
        frame();
    }

    private boolean played(int sound) throws Exception {
        return shadowOf((SoundPool) field(MusicPlayer.getInstance(), "mSp")).wasResourcePlayed(sound);
    }

    // ---------------------------------------------------------------- the host's part of the camera

    /** What the device does once the preview view is laid out: its surface becomes available. */
    private void startCamera() {
        TextureView view = controller.get().findViewById(R.id.face_tp);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 800);
    }

    /** The camera delivers one preview frame to the face screen shown now. */
    private void feed(byte[] nv21) throws Exception {
        FaceManager faceManager = (FaceManager) field(screen(), "faceManager");
        Camera camera = (Camera) field(faceManager.getCameraControl(), "camera");
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    private static RecordInfo find(List<RecordInfo> records, long stuId) {
        return records.stream().filter(r -> r.stuId == stuId).findFirst().orElseThrow(AssertionError::new);
    }

    // ---------------------------------------------------------------- pictures

    /** A photo and where the face is in it. */
    private static final class Photo {
        final BufferedImage image;
        final Rectangle face;

        Photo(BufferedImage image, Rectangle face) {
            this.image = image;
            this.face = face;
        }

        /** This face 200 pixels wide in the middle of a frame. */
        BufferedImage picture() {
            return render(new Photo[]{this}, new int[]{640}, new int[]{400}, new int[]{200});
        }

        /** The camera's frame of it. */
        byte[] centred() {
            return nv21(picture());
        }

        /** A photo on file: the face as the kiosk's detector finds it, with a fifth of its size around it. */
        byte[] jpeg() throws Exception {
            BufferedImage picture = picture();
            FaceDetectedInfoEx f = new OpencvFaceApi(new File("target/res-gen/raw/haarcascade_frontalface_alt.xml"))
                    .faceDetect(new FaceFrame(nv21(picture), 1280, 800))[0];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture.getSubimage(f.x - f.width / 5, f.y - f.height / 5, f.width * 7 / 5, f.height * 7 / 5), "jpg", out);
            return out.toByteArray();
        }
    }

    private static Photo astronaut() throws Exception {
        return new Photo(ImageIO.read(new File("target/testdata/astronaut.png")), new Rectangle(173, 62, 105, 105));
    }

    /** Face k (0-99) of the Labeled Faces in the Wild subset, 25x25 grey values from 0 to 1. */
    private static Photo lfw(int k) throws Exception {
        byte[] npy = Files.readAllBytes(new File("target/testdata/lfw_subset.npy").toPath());
        int header = (npy[8] & 0xff) | (npy[9] & 0xff) << 8;
        ByteBuffer data = ByteBuffer.wrap(npy, 10 + header + k * 625 * 8, 625 * 8).order(ByteOrder.LITTLE_ENDIAN);
        BufferedImage img = new BufferedImage(25, 25, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 625; i++) {
            int g = (int) Math.round(data.getDouble() * 255);
            img.setRGB(i % 25, i / 25, g << 16 | g << 8 | g);
        }
        return new Photo(img, new Rectangle(1, 1, 23, 23));
    }

    /** A 1280x800 picture of the photos on grey, each scaled so its face is size[i] wide, centred at (x[i], y[i]). */
    private static BufferedImage render(Photo[] photos, int[] x, int[] y, int[] size) {
        BufferedImage f = new BufferedImage(1280, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = f.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 1280, 800);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        for (int i = 0; i < photos.length; i++) {
            Photo p = photos[i];
            double s = (double) size[i] / p.face.width;
            g.drawImage(p.image, (int) (x[i] - (p.face.x + p.face.width / 2.0) * s), (int) (y[i] - (p.face.y + p.face.height / 2.0) * s),
                    (int) (p.image.getWidth() * s), (int) (p.image.getHeight() * s), null);
        }
        g.dispose();
        return f;
    }

    /** The picture as the camera's NV21 frame: full-size Y, then V and U for each 2x2 block. */
    private static byte[] nv21(BufferedImage f) {
        int w = f.getWidth(), h = f.getHeight();
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = f.getRGB(x, y);
                int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                nv21[y * w + x] = (byte) (0.299 * r + 0.587 * g + 0.114 * b);
                if (x % 2 == 0 && y % 2 == 0) {
                    int uv = w * h + (y / 2) * w + x;
                    nv21[uv] = (byte) (0.5 * r - 0.419 * g - 0.081 * b + 128);
                    nv21[uv + 1] = (byte) (-0.169 * r - 0.331 * g + 0.5 * b + 128);
                }
            }
        }
        return nv21;
    }
}
