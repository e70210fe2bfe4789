/*
 * Draws short-lived shock-wave effects for maneuvering anti-air shots on the client. spawn records
 * a Burst at the shot's position and heading and plays the firing sound. Each frame, onRender at
 * the after-particles stage removes finished bursts and draws the rest as one or two growing
 * translucent quads, plus a cone of quads in barrier mode. Bursts age by wall-clock milliseconds,
 * not game ticks. The sonic boom shader is used when it is registered, with its uniforms set
 * before each shape; otherwise a stock shader is used.
 */
package com.example.sbw_ew_addon;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Клиент: вспышки ударной волны + короткий конус Маха в режиме барьера, с фолбеком без шейдера.
 */
@Mod.EventBusSubscriber(modid = "sbw_ew_addon", value = Dist.CLIENT)
public final class ManeuveringAaClientFx {

    private ManeuveringAaClientFx() {}

    /**
     * Shared by spawn and onRender with no locking; entries leave only when found dead during
     * rendering or when a clear drops them all.
     */
    private static final List<Burst> BURSTS = new ArrayList<>();

    private static final class Burst {
        final double x, y, z;
        final float yaw, pitch;
        final boolean barrier;
        final long startMs;
        final int lifeMs;

        Burst(double x, double y, double z, float yaw, float pitch, boolean barrier) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.barrier = barrier;
            this.startMs = System.currentTimeMillis();
            // Barrier bursts live 980 ms, others 700 ms.
            this.lifeMs = barrier ? 980 : 700;
        }

        float progress() {
            // Gives the fraction of life elapsed, clamped to 0..1: a normal burst 350 ms old gives
            // 350/700 = 0.5, and anything past its life reads 1, which dead treats as finished.
            float t = (System.currentTimeMillis() - startMs) / (float) lifeMs;
            return Mth.m_14036_(t, 0f, 1f);
        }

        boolean dead() {
            return progress() >= 1f;
        }
    }

    public static void spawn(ManeuveringAaFxPacket msg) {
        // Kind 1 selects barrier mode; every other value is treated as a normal shot.
        boolean barrier = msg.kind == 1;
        BURSTS.add(new Burst(msg.x, msg.y, msg.z, msg.yaw, msg.pitch, barrier));

        Minecraft mc = Minecraft.m_91087_();
        // The burst is queued even when there is no player or world, but the sound needs both, so
        // the method stops here.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        float vol = barrier ? 0.9f : 0.55f;
        float pitch = barrier ? 0.68f : 1.18f;
        mc.f_91073_.m_7785_(msg.x, msg.y, msg.z, ModSounds.EMP_FIRE.get(), SoundSource.PLAYERS, vol, pitch, false);
        // Barrier shots layer a quieter, higher-pitched copy of the same sound over the low main
        // one.
        if (barrier) {
            mc.f_91073_.m_7785_(msg.x, msg.y, msg.z, ModSounds.EMP_FIRE.get(), SoundSource.PLAYERS, 0.35f, 1.55f, false);
        }
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (BURSTS.isEmpty()) return;
        // With effect shaders turned off in the client config, pending bursts are dropped rather
        // than kept, so they do not pile up and then all play at once when the option returns.
        if (!ModConfigs.CLIENT.empShaders.get()) {
            BURSTS.clear();
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            BURSTS.clear();
            return;
        }

        PoseStack pose = event.getPoseStack();
        Vec3 cam = event.getCamera().m_90583_();
        // Game time plus partial tick is scaled by 0.05, so 20 ticks advance the GameTime uniform
        // by 1.
        float gameTime = (mc.f_91073_.m_46467_() + event.getPartialTick()) * 0.05f;

        // Blending handles the fading alpha, culling is off so the quads show from both sides, and
        // depth writes are off so overlapping translucent layers do not hide each other. All three
        // are restored after the loop.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        ShaderInstance shader = EmpShaders.sonicBoom();
        if (shader != null) {
            // RenderSystem.setShader takes a supplier, hence the method reference. GameTime is set
            // once per frame because it is the same for every burst.
            RenderSystem.setShader(EmpShaders::sonicBoom);
            Uniform gt = shader.m_173348_("GameTime");
            if (gt != null) gt.m_5985_(gameTime);
        } else {
            RenderSystem.setShader(GameRenderer::m_172820_);
        }

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();

        Iterator<Burst> it = BURSTS.iterator();
        while (it.hasNext()) {
            Burst b = it.next();
            // Dead bursts are removed through the iterator, so the list can be changed while it is
            // being walked.
            if (b.dead()) {
                it.remove();
                continue;
            }
            float p = b.progress();
            drawBurst(pose, cam, buf, tess, shader, b, p);
        }

        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private static void drawBurst(PoseStack pose, Vec3 cam, BufferBuilder buf, Tesselator tess,
                                  ShaderInstance shader, Burst b, float p) {
        if (shader != null) {
            // BarrierMode is set per burst because the uniform belongs to the single shared shader
            // instance.
            Uniform kind = shader.m_173348_("BarrierMode");
            if (kind != null) kind.m_5985_(b.barrier ? 1f : 0f);
        }

        // Передний фронт ударной волны и второй, чуть запаздывающий фронт позади него
        drawShockDisc(pose, cam, buf, tess, shader, b, p, 0f, b.barrier ? 1.35f + p * 7.2f : 0.7f + p * 4.0f,
                b.barrier ? 0.58f : 0.42f);
        // The leading front above grows from 1.35 to 8.55 in barrier mode, or from 0.7 to 4.7
        // otherwise. The trailing front starts once p passes 0.08 and is remapped so it still
        // reaches 1 when the burst ends: p = 0.54 gives p2 = 0.5. It sits 0.12 behind the leading
        // front, and is smaller and fainter.
        float p2 = Mth.m_14036_((p - 0.08f) / 0.92f, 0f, 1f);
        if (p2 > 0f) {
            drawShockDisc(pose, cam, buf, tess, shader, b, p2, -0.12f, b.barrier ? 0.9f + p2 * 5.0f : 0.45f + p2 * 2.8f,
                    b.barrier ? 0.32f : 0.22f);
        }

        if (b.barrier) {
            drawMachCone(pose, cam, buf, tess, shader, b, p);
        }
    }

    /** Квадрат фронта волны, повёрнутый по курсу выстрела */
    private static void drawShockDisc(PoseStack pose, Vec3 cam, BufferBuilder buf, Tesselator tess,
                                      ShaderInstance shader, Burst b, float p, float along, float scale,
                                      float alphaMul) {
        if (shader != null) {
            // WaveProgress is set per shape, so each disc gets its own progress value before its
            // batch is drawn.
            Uniform wp = shader.m_173348_("WaveProgress");
            if (wp != null) wp.m_5985_(p);
        }

        pose.m_85836_();
        // Subtracting the camera position places the burst relative to the camera.
        pose.m_85837_(b.x - cam.f_82479_, b.y - cam.f_82480_, b.z - cam.f_82481_);
        // The negated yaw and then the pitch turn the local axes toward the shot's heading. The
        // shift by along moves the disc along that heading, and the further 90-degree turn and the
        // scale are applied before the quad is emitted.
        pose.m_252781_(Axis.f_252436_.m_252977_(-b.yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(b.pitch));
        pose.m_252880_(0f, 0f, along);
        pose.m_252781_(Axis.f_252529_.m_252977_(90f));
        pose.m_85841_(scale, scale, scale);

        Matrix4f mat = pose.m_85850_().m_252922_();
        // Alpha fades linearly to zero over the burst: the leading barrier front at p = 0.5 has
        // 0.5 × 0.58 = 0.29.
        float alpha = (1f - p) * alphaMul;
        // Barrier bursts are tinted warm, and normal bursts a cool blue-cyan.
        float r = b.barrier ? 0.98f : 0.52f;
        float g = b.barrier ? 0.84f : 0.9f;
        float bl = b.barrier ? 0.48f : 1.0f;

        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        // The quad is a unit square centred on the origin, so after scaling its side length equals
        // scale; texture coordinates span 0..1 across it.
        buf.m_252986_(mat, -0.5f, -0.5f, 0f).m_7421_(0f, 0f).m_85950_(r, g, bl, alpha).m_5752_();
        buf.m_252986_(mat, -0.5f, 0.5f, 0f).m_7421_(0f, 1f).m_85950_(r, g, bl, alpha).m_5752_();
        buf.m_252986_(mat, 0.5f, 0.5f, 0f).m_7421_(1f, 1f).m_85950_(r, g, bl, alpha).m_5752_();
        buf.m_252986_(mat, 0.5f, -0.5f, 0f).m_7421_(1f, 0f).m_85950_(r, g, bl, alpha).m_5752_();
        // Each shape is drawn in its own batch, so the uniforms set just before it apply to that
        // shape alone.
        tess.m_85914_();
        pose.m_85849_();
    }

    /** Короткий конус Маха по курсу выстрела */
    private static void drawMachCone(PoseStack pose, Vec3 cam, BufferBuilder buf, Tesselator tess,
                                     ShaderInstance shader, Burst b, float p) {
        if (shader != null) {
            Uniform wp = shader.m_173348_("WaveProgress");
            // The cone's wave progress runs from 0.1 to 0.95 instead of from 0 to 1.
            if (wp != null) wp.m_5985_(Mth.m_14036_(p * 0.85f + 0.1f, 0f, 1f));
        }

        // At p = 0.5 the cone is 3.8 long, with radius 0.255 at the tip, 1.85 at the base and
        // alpha 0.14. It is shifted back by 15% of its length, which is 0.57 here.
        float length = 1.4f + p * 4.8f;
        float tipR = 0.08f + p * 0.35f;
        float baseR = 0.55f + p * 2.6f;
        float alpha = (1f - p) * 0.28f;

        pose.m_85836_();
        pose.m_85837_(b.x - cam.f_82479_, b.y - cam.f_82480_, b.z - cam.f_82481_);
        pose.m_252781_(Axis.f_252436_.m_252977_(-b.yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(b.pitch));
        pose.m_252880_(0f, 0f, -length * 0.15f);

        Matrix4f mat = pose.m_85850_().m_252922_();
        // There are ten slices; each emits one quad joining two neighbouring points on the tip
        // ring at z = 0 to the matching points on the base ring at z = -length, with u running
        // 0..1 around the cone.
        int slices = 10;
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        for (int i = 0; i < slices; i++) {
            float a0 = (float) (Math.PI * 2.0 * i / slices);
            float a1 = (float) (Math.PI * 2.0 * (i + 1) / slices);
            float c0 = Mth.m_14089_(a0), s0 = Mth.m_14031_(a0);
            float c1 = Mth.m_14089_(a1), s1 = Mth.m_14031_(a1);
            float u0 = (float) i / slices;
            float u1 = (float) (i + 1) / slices;

            float x0t = c0 * tipR, y0t = s0 * tipR;
            float x1t = c1 * tipR, y1t = s1 * tipR;
            float x0b = c0 * baseR, y0b = s0 * baseR;
            float x1b = c1 * baseR, y1b = s1 * baseR;
            float zTip = 0f;
            float zBase = -length;

            buf.m_252986_(mat, x0t, y0t, zTip).m_7421_(u0, 0f).m_85950_(1f, 0.9f, 0.65f, alpha).m_5752_();
            // Base vertices are a darker orange and carry 35% of the tip alpha, so the cone fades
            // toward its wide end.
            buf.m_252986_(mat, x0b, y0b, zBase).m_7421_(u0, 1f).m_85950_(0.95f, 0.7f, 0.35f, alpha * 0.35f).m_5752_();
            buf.m_252986_(mat, x1b, y1b, zBase).m_7421_(u1, 1f).m_85950_(0.95f, 0.7f, 0.35f, alpha * 0.35f).m_5752_();
            buf.m_252986_(mat, x1t, y1t, zTip).m_7421_(u1, 0f).m_85950_(1f, 0.9f, 0.65f, alpha).m_5752_();
        }
        tess.m_85914_();
        // Pops the pose pushed at the start, so the next burst starts from the event's matrix.
        pose.m_85849_();
    }
}
