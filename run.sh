#!/usr/bin/env bash
# Starts the Sysanor IDE: the Eclipse workbench with every plug-in of this project.
# Needs a display (on a headless machine: xvfb-run -a ./run.sh). Builds first if there is no build.
set -euo pipefail
cd "$(dirname "$0")"
PLUGINS=runtime/target/repository/plugins
[ -d "$PLUGINS" ] || mvn -B -q verify -DskipTests
RUN=${SYSANOR_RUN:-target/run}
python3 runtime/gen_config.py "$PLUGINS" "$RUN/configuration"
exec java -Xmx1g -jar "$(ls $PLUGINS/org.eclipse.osgi_*.jar | head -1)" \
  -configuration "$RUN/configuration" -data "${SYSANOR_WORKSPACE:-$RUN/workspace}" -consoleLog "$@"
