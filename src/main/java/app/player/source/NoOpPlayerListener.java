package app.player.source;

import android.view.Surface;

import d.l.a.b.a0;
import d.l.a.b.e0;
import d.l.a.b.e1.f_2;
import d.l.a.b.f1.h0;
import d.l.a.b.f1.t;
import d.l.a.b.f1.w;
import d.l.a.b.f1.y;
import d.l.a.b.h1.h_2;
import d.l.a.b.l1.v;
import d.l.a.b.m0;
import d.l.a.b.o0;
import d.l.a.b.w0;
import d.l.a.b.z0.m_2;

import java.io.IOException;

/**
 * Every callback here has an empty body, so one instance can be passed wherever the player,
 * source, metadata, video or audio listener types are required without reacting to any event. Any
 * behaviour added to one method applies to every source built by MediaSourceProvider, since they
 * all share the same instance.
 */
public final class NoOpPlayerListener
    implements o0.b_2, f_2, m_2, v, y, t.a {

  @Override
  public void s(w0 timeline, Object manifest, int reason) {

  }

  @Override
  public void G(m0 playbackParameters) {

  }

  @Override
  public void p(e0 error) {

  }

  @Override
  public void B(h0 trackGroups, h_2 trackSelections) {

  }

  @Override
  public void i(boolean playWhenReady, int playbackState) {

  }

  @Override
  public void t(int repeatMode) {

  }

  @Override
  public void E(boolean isLoading) {

  }

  @Override
  public void u(a0 playbackParameters) {

  }

  @Override
  public void m(e0 error) {

  }

  @Override
  public void c() {

  }

  @Override
  public void r(int repeatMode) {

  }

  @Override
  public void q(boolean isLoading) {

  }

  @Override
  public void L(boolean shuffleModeEnabled) {

  }

  @Override
  public void I(int droppedFrames, long elapsedMs) {

  }

  @Override
  public void o(int windowIndex, w.a mediaPeriodId) {

  }

  @Override
  public void l(int windowIndex, w.a mediaPeriodId, y.b_2 loadEventInfo,
      y.c_2 mediaLoadData) {

  }

  @Override
  public void x(int windowIndex, w.a mediaPeriodId, y.b_2 loadEventInfo,
      y.c_2 mediaLoadData) {

  }

  @Override
  public void f(int windowIndex, w.a mediaPeriodId, y.b_2 loadEventInfo, y.c_2 mediaLoadData) {

  }

  @Override
  public void J(int windowIndex, w.a mediaPeriodId, y.c_2 mediaLoadData) {

  }

  @Override
  public void g(int windowIndex, w.a mediaPeriodId, y.b_2 loadEventInfo,
      y.c_2 mediaLoadData, IOException error, boolean wasCanceled) {

  }

  @Override
  public void A(Surface surface) {

  }

  @Override
  public void z(int index, long positionMs, long contentPositionMs) {

  }

  @Override
  public void K(int windowIndex, w.a mediaPeriodId, y.c_2 mediaLoadData) {

  }

  @Override
  public void y(int windowIndex, w.a mediaPeriodId) {

  }

  @Override
  public void v(int windowIndex, w.a mediaPeriodId) {

  }

  @Override
  public void w(w0 timeline, int reason) {

  }

  @Override
  public void H(d.l.a.b.e1.a metadata) {

  }

  @Override
  public void n(d.l.a.b.a1.d_2 counters) {

  }

  @Override
  public void j(d.l.a.b.a1.d_2 counters) {

  }

  @Override
  public void D(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

  }

  @Override
  public void e(d.l.a.b.a1.d_2 counters) {

  }

  @Override
  public void k(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

  }

  @Override
  public void C(d.l.a.b.a1.d_2 counters) {

  }

  @Override
  public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

  }

  @Override
  public void h(int audioSessionId) {

  }

  @Override
  public void d(int audioSessionId) {

  }

  /**
   * The IOException passed in is not rethrown or logged.
   */
  @Override
  public void b(IOException error) {

  }
}
