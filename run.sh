#!/usr/bin/env bash
# Starts the Sysanor IDE: the Eclipse workbench with every plug-in of this project, and the service
# stand-ins of stubs/services on this machine with the plug-ins' preferences pointed at them.
# Needs a display (on a headless machine: xvfb-run -a ./run.sh). Builds first if there is no build.
set -euo pipefail
cd "$(dirname "$0")"
PLUGINS=runtime/target/repository/plugins
STUBS=stubs/services/target/stubs.services-1.0.0-SNAPSHOT.jar
[ -d "$PLUGINS" ] && [ -f "$STUBS" ] || mvn -B -q verify -DskipTests
RUN=${SYSANOR_RUN:-target/run}
HOST=127.0.0.1
python3 runtime/gen_config.py "$PLUGINS" "$RUN/configuration"

# The stand-ins' ports are fixed (stubs/services/.../Services.java); user and password of the scan runner.
java -cp "$STUBS:$HOME/.m2/repository/org/json/json/20250517/json-20250517.jar" eu.sysanor.stubs.Services $HOST sysanor sysanor &
STUBS_PID=$!
trap 'kill $STUBS_PID 2>/dev/null' EXIT

# Configuration-scope preferences, which the plug-ins read per bundle; kept once written, so edits stay.
prefs() {
  local file="$RUN/configuration/.settings/$1.prefs"; shift
  [ -f "$file" ] && return
  mkdir -p "$(dirname "$file")"
  printf '%s\n' eclipse.preferences.version=1 "$@" > "$file"
}
prefs SysanorIDEIntegration.KR05 KR05.protocol=http KR05.host=$HOST KR05.port=18005
prefs SysanorIDEIntegration.KR06And07 KR06_07.protocol=http KR06_07.host=$HOST KR06_07.port=18006 KR06_07.user=sysanor KR06_07.password=sysanor
prefs SysanorIDEIntegration.KR08 KR08.protocol=http KR08.host=$HOST KR08.port=18008
prefs SysanorIDEIntegration.KR09 KR09.protocol=http KR09.host=$HOST KR09.port=18009
prefs SysanorIDEIntegration.KR10_KR11_KR12 KR10.protocol=http KR10.host=$HOST KR10.port=18010 KR11_12.protocol=http KR11_12.host=$HOST KR11_12.port=18011
prefs eu.sysanor.domlizer IEC.url=http://$HOST:18012/services/iecbackend/api/

java -Xmx1g -jar "$(ls $PLUGINS/org.eclipse.equinox.launcher_*.jar | head -1)" \
  -configuration "$RUN/configuration" -data "${SYSANOR_WORKSPACE:-$RUN/workspace}" -consoleLog "$@"
