#!/usr/bin/env python3
"""Rewrites the second part of build/staged-out.txt: the sources that don't compile yet.

Compiles every source under src/main/java and stubs/ (less the first part of staged-out.txt, the
files that stay out for good) with javac against the build's class path, drops each file that
javac finds an error in, and repeats until the rest compiles. Needs `mvn generate-sources` first
(for R and the AAR classes). Prints what it drops and why with -v."""
import os, re, subprocess, sys, tempfile, fnmatch

root = os.path.abspath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
os.chdir(root)
MARK = '# Not compiling yet (written by build/staged.py; the list only shrinks):'
lines = open('build/staged-out.txt').read().split('\n')
fixed = lines[:lines.index(MARK)] if MARK in lines else [l for l in lines if l.strip()]
patterns = [l.strip() for l in fixed if l.strip() and not l.startswith('#')]

def out_for_good(rel):
    return any(fnmatch.fnmatch(rel, p) or rel == p for p in patterns)

files = {}
for base in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith('.java'):
                rel = os.path.relpath(os.path.join(d, f), base)
                if base == 'stubs' or not out_for_good(rel):
                    files[os.path.abspath(os.path.join(d, f))] = (base, rel)
gen = [os.path.abspath(os.path.join(d, f)) for d, _, fs in os.walk('target/staged-src') for f in fs
       if f == 'R.java']
cpfile = 'target/compile.classpath'
subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile],
               check=True)
cp = open(cpfile).read().strip() + ':target/classes'
out = tempfile.mkdtemp()
dropped = {}
while True:
    todo = sorted(files) + gen
    with open(os.path.join(out, 'argfile'), 'w') as f:
        f.write('\n'.join('"%s"' % p for p in todo))
    r = subprocess.run(['javac', '-d', out, '-cp', cp, '-sourcepath', '', '-implicit:none', '-proc:none',
                        '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW',
                        '@' + os.path.join(out, 'argfile')], capture_output=True, text=True)
    bad = {}
    for m in re.finditer(r'^(/\S+\.java):\d+: error: (.*)$', r.stdout + r.stderr, re.M):
        bad.setdefault(m.group(1), m.group(2))
    if r.returncode == 0 and not bad:
        break
    if not bad:
        sys.exit('javac failed without naming a file:\n' + r.stderr[-3000:])
    for p, why in bad.items():
        if p in files:
            dropped[files.pop(p)] = why
        else:
            sys.exit('error in a generated or stub file %s: %s' % (p, why))
    print('dropped %d, %d left' % (len(bad), len(files)), flush=True)
keep_out = sorted(rel for (base, rel) in dropped if base == 'src/main/java')
stubs_bad = sorted(rel for (base, rel) in dropped if base == 'stubs')
if stubs_bad:
    sys.exit('stubs that do not compile: %s' % stubs_bad)
with open('build/staged-out.txt', 'w') as f:
    f.write('\n'.join(fixed).rstrip('\n') + '\n\n' + MARK + '\n' + '\n'.join(keep_out) + '\n')
if '-v' in sys.argv:
    for (base, rel), why in sorted(dropped.items()):
        print(rel, '--', why)
print('%d compile, %d out' % (len(files), len(keep_out)))
