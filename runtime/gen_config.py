#!/usr/bin/env python3
"""Writes CONFIG_DIR/config.ini listing every OSGi bundle jar in PLUGINS_DIR, with the start levels the
workbench needs. usage: gen_config.py PLUGINS_DIR CONFIG_DIR"""
import os
import re
import sys
import zipfile

START = {
    'org.apache.felix.scr': '@2:start',
    'org.eclipse.equinox.common': '@2:start',
    'org.eclipse.equinox.event': '@2:start',
    'org.eclipse.core.runtime': '@start',
}
SKIP = {'org.eclipse.osgi', 'org.eclipse.equinox.launcher'}


def manifest(path):
    with zipfile.ZipFile(path) as z:
        try:
            raw = z.read('META-INF/MANIFEST.MF').decode('utf-8', 'replace')
        except KeyError:
            return {}
    headers = {}
    for line in re.sub(r'\r?\n ', '', raw).splitlines():
        if ':' in line:
            k, v = line.split(':', 1)
            headers[k.strip()] = v.strip()
    return headers


plugins, cfg = map(os.path.abspath, sys.argv[1:3])
entries = []
for f in sorted(os.listdir(plugins)):
    if not f.endswith('.jar'):
        continue
    h = manifest(os.path.join(plugins, f))
    bsn = h.get('Bundle-SymbolicName', '').split(';')[0].strip()
    if not bsn or bsn in SKIP:
        continue
    suffix = '' if 'Fragment-Host' in h else START.get(bsn, '')
    entries.append(f'reference:file:{os.path.join(plugins, f)}{suffix}')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'config.ini'), 'w') as o:
    o.write('osgi.bundles=' + ',\\\n  '.join(entries) + '\n')
    o.write('osgi.bundles.defaultStartLevel=4\n')
    o.write('eclipse.application=org.eclipse.ui.ide.workbench\n')
    o.write('eclipse.ignoreApp=false\n')
    o.write('osgi.configuration.cascaded=false\n')
print(f'{len(entries)} bundles')
