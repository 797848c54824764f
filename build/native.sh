#!/bin/sh
# Builds the native renderer stand-in (stubs/native) for this machine: TARGET_DIR/native/libDeerRtcKit.so and the
# empty libopus.so, libyjrtc.so, librtccommon.so that DRPlayerJni loads. Usage: build/native.sh TARGET_DIR
set -e
out="$1/native"
java_home=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -pthread -I"$java_home/include" -I"$java_home/include/linux" -o "$out/libDeerRtcKit.so" "$(dirname "$0")/../stubs/native/DeerRtcKit.c"
for lib in opus yjrtc rtccommon; do
    gcc -shared -fPIC -x c -o "$out/lib$lib.so" /dev/null
done
