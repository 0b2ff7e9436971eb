#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines under a name
that AppResources holds keeps AppResources' number. Run after adding or removing resources."""
import os, re, xml.etree.ElementTree as ET

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(root, 'src/main/res')
src = open(os.path.join(root, 'src/main/java/com/cyroria/kioware/client/mobile/app/AppResources.java')).read()

numbers, kind = {}, None
for line in src.splitlines():
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.match(r'\s*public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
    if m and kind != 'styleable':
        numbers[(kind, m.group(1))] = int(m.group(2), 0)

defined = set()
VALUE_TAGS = {'string', 'color', 'dimen', 'bool', 'integer', 'style', 'attr', 'array', 'string-array',
              'integer-array', 'plurals', 'drawable', 'fraction'}
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, name)
        if kind != 'values':
            defined.add((kind, name.split('.')[0]))
        if not name.endswith('.xml') or name == 'public.xml':
            continue
        text = open(path, encoding='utf-8').read()
        for i in re.findall(r'@\+id/(\w+)', text):
            defined.add(('id', i))
        if kind == 'values':
            for el in ET.fromstring(text).iter():
                n = el.get('name')
                if el.tag == 'item' and el.get('type'):
                    defined.add((el.get('type'), n))
                elif el.tag in VALUE_TAGS and n:
                    defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(el.tag, el.tag), n))
                elif el.tag == 'declare-styleable':
                    for a in el.iter('attr'):
                        if ':' not in a.get('name'):
                            defined.add(('attr', a.get('name')))

# attrs stay unpinned: aapt wants attr as the first type (0x7f01), AppResources has it at 0x7f04
rows = sorted((numbers[k], k) for k in defined if k in numbers and k[0] != 'attr')
with open(os.path.join(res, 'values/public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by build/public_xml.py from AppResources. -->\n<resources>\n')
    for number, (kind, name) in rows:
        f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, number))
    f.write('</resources>\n')
print('%d resources pinned' % len(rows))
